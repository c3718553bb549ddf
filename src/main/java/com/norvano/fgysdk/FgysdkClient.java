/*
 * Connects the game-facing SDK calls to the HMS game, account and in-app purchase services, and to
 * the SDK's own backend. Start-up has two parts. FgInit posts device data to the backend, copies
 * the returned session values and switches into AppConstants and AppConfig, then reports owned
 * purchases whose state is 0. onCreate initialises the HMS game client and sets hasInit. Login
 * either opens the SDK's own login screen or starts HMS sign-in on request code 8888, and
 * onActivityResult sends the signed-in player to the backend as a Base64 payload. Payment asks the
 * backend for an order, then either opens a pay address or starts an HMS purchase whose result
 * comes back on request code 5555. Most state lives in static fields, so the code expects this
 * call order: FgInit before login, login before setExtData, and setExtData before the periodic
 * player-info check.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.model.data.Fgpy;
import com.norvano.fgysdk.model.data.Fguser;
import com.norvano.fgysdk.model.protocol.bean.RhPymentInfo;
import com.norvano.fgysdk.model.protocol.params.FygInitParams;
import com.norvano.fgysdk.model.protocol.params.FygLoginParams;
import com.norvano.fgysdk.model.protocol.params.FygPayParams;
import com.norvano.fgysdk.model.protocol.params.FygReportParams;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.manager.KLAppManager;
import com.norvano.model.data.DeviceInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.InitMsg;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.model.protocol.bean.UpdateApp;
import com.norvano.model.protocol.params.NoDataParams;
import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.ui.activity.KLProvicyActivity;
import com.norvano.ui.activity.KLProvicyActivityUser;
import com.norvano.ui.activity.Perlate;
import com.norvano.ui.activity.RealNameActivity;
import com.norvano.utils.AccountPreference;
import com.norvano.utils.Base64;
import com.norvano.utils.GsonUtils;
import com.norvano.utils.HashmapToJson;
import com.norvano.utils.LogUtil;
import com.norvano.utils.SharedPreferenceUtil;
import com.norvano.utils.ToastUtils;
import com.norvano.utils.UtilForOaid;
import com.norvano.view.LoginDialog;
import com.norvano.view.UpdataDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Fgysdk. An instance holds only handler, timer, hasInit and initTask. All other state
 * is static, so static helpers such as thirdPay and startFusionLogin can run from HMS and network
 * callbacks without an instance.
 */
public class FgysdkClient extends Fgysdk {


    /**
     * Created in the HMS branch of fgGetCertificateData. It is bound to the calling thread's
     * Looper, so timer ticks move off the Timer thread onto that thread before gamePlayExtra runs.
     */
    private Handler handler;
    /**
     * Cancelled and replaced on every HMS-path certificate request, so one instance keeps only one
     * polling schedule.
     */
    private Timer timer;
    /**
     * Set only in the success listeners of the JosApps init, which onCreate or sdkDoLogin starts.
     * sdkDoLogin reads it to decide whether sign-in can start at once or must wait for init.
     */
    private boolean hasInit = false;
    private final int RETURN_LOGIN = 8;
    /**
     * Stored by FgPay and read in onActivityResult when a 5555 purchase result reports success. A
     * payment therefore has to go through FgPay before its result arrives.
     */
    private static ApiListenerInfo paylistener;
    /**
     * Set through setUserListener. switchAccount calls it on every path, so the host must register
     * it before switching accounts.
     */
    private static UserApiListenerInfo userApiListenerInfo;
    /**
     * Replaced each time FgLogin or a failed sign-in builds a dialog. The player-info failure path
     * and the backend-login failure path reshow whatever dialog is stored here.
     */
    private static LoginDialog loginDialog;    //登录
    private static UpdataDialog selectUpdataDialog;   //选择更新
    private static UpdataDialog coerceUpdataDialog; //强制更新
    /**
     * Created in FgInit and used by startFusionLogin to save the backend account, so FgInit must
     * run before any login completes.
     */
    private static AccountPreference accountPreference;
    private static String idtoken;
    /**
     * Filled after a successful sign-in in onActivityResult. setExtData sends it with the
     * GAMEBEGIN event, and gamePlayExtra returns early while it is empty.
     */
    private static String playerid;
    /**
     * Both flags start false and only gamePlayExtra refreshes them. fgGetCertificateData turns
     * them into the certificate flags it reports.
     */
    private static boolean IsAdult;
    private static boolean IsRealName;
    /**
     * Stays 0 until an HMS sign-in succeeds in onActivityResult, which sets it to 1. exit reports
     * true only while it is still 0.
     */
    public  static  int isLogin;
    /**
     * The single product id used in thirdPay's product-info query, derived from the order amount.
     */
    private static String hwamount;
    /**
     * Overwritten by each JosApps init started from onCreate or sdkDoLogin. Listeners are attached
     * to the task that was just created.
     */
    public Task<Void> initTask;
    public static boolean isLoginsucc=false;
    /**
     * Read from the GAMEBEGIN event response in setExtData and passed to getPlayerExtraInfo in
     * gamePlayExtra. It stays null until such an event succeeds.
     */
    private static String transactionId;

    /**
     * Assigned only when the init request succeeds. If init fails the host listener is never
     * called; the player just sees the network toast.
     */
    private static InitListener mInitlistener;

    @Override
    public void fgApplicationInit(Context context) {

    }

    @Override
    public void FgInit(final  Context context,InitListener listener) {
        // This must happen before any login, because startFusionLogin saves accounts through this
        // preference.
        accountPreference = new AccountPreference(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);

        Log.e("huaweisdk_","=====================================FgInit");
        // Posts the device data. On failure only a toast appears, so the host's InitListener gets
        // no callback in that case.
        HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_FUSIONINIT,
                new FygInitParams(deviceInfo),
                InitMsg.class,
                new HttpRequestClient.ResultHandler<InitMsg>(context) {

                    @Override
                    public void onSuccess(InitMsg result) {
                        Log.e("huaweisdk_","=====================================ACTION_FUSIONINIT");
                        // Copies session, token and contact values from the init response into
                        // global constants. SELFLOGIN set here later decides whether FgLogin opens
                        // the SDK's own login screen (value 1) or the HMS flow.
                        AppConstants.Sessid = result.getSessid();
                        AppConstants.Token = result.getToken();
                        AppConstants.qq = result.getQq();
                        AppConstants.phone = result.getPhone();
                        AppConfig.SELFLOGIN = result.getSelflogin();
                        AppConstants.customer_qq = result.getServiceqq();
                        AppConstants.H5LoginLink = result.getH5LoginLink();
                        // is_auth is read from AppConstants as it stands, not from this response.
                        // When it equals "1", Perlate opens before init success is reported.
                        if (AppConstants.is_auth.equals("1")){
                            Intent intent=new Intent(context, Perlate.class);

                            context.startActivity(intent);

                        }

                        OrderManager.getInstance().cacheQuery();

                        // The listener is saved and signalled before the owned-purchases query
                        // below starts, so the host carries on while that query runs in the
                        // background.
                        mInitlistener = listener;
                        mInitlistener.Success("SUCCESS");
                        // Price type 0 matches the consumable purchases created in thirdPay. The
                        // query returns purchases the account still holds, and each entry in state
                        // 0 is reported through Utils.orderInfoReport.
                        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
                        ownedPurchasesReq.setPriceType(0);
                        Task<OwnedPurchasesResult> task = Iap.getIapClient(context).obtainOwnedPurchases(ownedPurchasesReq);
                        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                            @Override
                            public void onSuccess(OwnedPurchasesResult result) {
                                // Obtain the execution result.
                                if (result != null && result.getInAppPurchaseDataList() != null) {
                                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                        String inAppSignature = result.getInAppSignature().get(i);
                                        try {
                                            // Records the IAP SDK cannot parse are skipped
                                            new InAppPurchaseData(inAppPurchaseData);
                                            try {
                                                // getInt and getString throw JSONException when a
                                                // key is missing or has the wrong type. An entry
                                                // lacking any of these eight fields is skipped with
                                                // a stack trace and the loop moves on. applicationId
                                                // and price are read as ints and turned into
                                                // strings, so a price of 600 becomes "600".
                                                JSONObject inAppPurchaseDataJSON = new JSONObject(inAppPurchaseData);
                                                OrderInfo orderInfo=new OrderInfo();
                                                orderInfo.setApplicationId(String.valueOf(inAppPurchaseDataJSON.getInt("applicationId")));
                                                orderInfo.setDeveloperPayload(inAppPurchaseDataJSON.getString("developerPayload"));
                                                orderInfo.setProductId(inAppPurchaseDataJSON.getString("productId"));
                                                orderInfo.setPayOrderId(inAppPurchaseDataJSON.getString("payOrderId"));
                                                orderInfo.setPrice(String.valueOf(inAppPurchaseDataJSON.getInt("price")));
                                                orderInfo.setOrderId(inAppPurchaseDataJSON.getString("orderId"));
                                                orderInfo.setPurchaseToken(inAppPurchaseDataJSON.getString("purchaseToken"));
                                                orderInfo.setPackageName(inAppPurchaseDataJSON.getString("packageName"));
                                                int purchaseState = inAppPurchaseDataJSON.getInt("purchaseState");
                                                // Only state 0 is reported. Every other state falls
                                                // to default and the entry is left alone.
                                                switch (purchaseState) {
                                                    case 0:
                                                        Utils.orderInfoReport(KLSDK.getInstance().getContext(), orderInfo);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof IapApiException) {
                                    IapApiException apiException = (IapApiException) e;
                                    Status status = apiException.getStatus();
                                    int returnCode = apiException.getStatusCode();
                                }
                            }
                        });
                    }
                    @Override
                    public void onFailure(Throwable e) {

                        // Any network failure of the init request ends here, with no retry.
                        ToastUtils.showShort(context,"网络连接失败，请检查您的网络连接");
                    }
                });
    }
    @Override
    public void FgLogin(Activity targetAct, IDdtListener<LoginMessageInfo> listener) {
        // With SELFLOGIN 1 the SDK's own login screen opens and isThirdSDK is cleared. Clearing it
        // later makes fgGetCertificateData ask the backend instead of HMS.
        if(AppConfig.SELFLOGIN==1){
            AppConfig.isThirdSDK=false;
            targetAct.startActivity(new Intent(targetAct, KLLoginActivity.class));
            return;
        }
        Log.e("SDCHSAJKFDSVC","DSGCFXG11111111111");
        // Buttons are told apart by comparing view ids with ids looked up by name through
        // AppConfig.resourceId when the click happens. Cancel exits the whole app.
        loginDialog = new LoginDialog(targetAct, AppConfig.resourceId(targetAct, "kl_MyDialog", "style"), new LoginDialog.LoginDialoglistener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == AppConfig.resourceId(targetAct, "dialog_cancel", "id")) {
                    KLAppManager.getInstance().exitApp();
                    loginDialog.dismiss();
                } else if (v.getId()==AppConfig.resourceId(targetAct,"dialog_login","id")){
                    // The stored login flag defaults to true, so the first login requires the
                    // agreement box to be ticked. After that first successful click the flag is
                    // stored as false, and later clicks sign in without the check. With the box
                    // unticked only a toast appears and the dialog stays open.
                    if (SharedPreferenceUtil.getInstance(targetAct)
                            .getBoolean( SharedPreferenceUtil.login,true)){
                        if (loginDialog.boxcheck()){
                            sdkDoLogin(targetAct);
                            SharedPreferenceUtil.getInstance(targetAct)
                                    .setBoolean(SharedPreferenceUtil.login,false);
                            loginDialog.dismiss();
                        }else{
                            Toast.makeText(targetAct, "请勾选阅读用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        sdkDoLogin(targetAct);
                        loginDialog.dismiss();
                    }

                }else if (v.getId()==AppConfig.resourceId(targetAct,"user_xieyi","id")){
                    // The user-agreement and privacy buttons open their screens on top of the
                    // dialog without closing it.
                    Intent intent = new Intent(targetAct,KLProvicyActivityUser.class);
                    targetAct.startActivity(intent);
                } else if (v.getId()==AppConfig.resourceId(targetAct,"yinsi","id")){
                    Intent intent = new Intent(targetAct,KLProvicyActivity.class);
                    targetAct.startActivity(intent);
                }

            }

            @Override
            public void onCancel() {


            }
        });
        // Made non-cancelable, so the back key and outside taps cannot close it. The player has to
        // log in or press cancel, which exits the app.
        loginDialog.show();
        loginDialog.setCancelable(false);
    }
    /**
     * Forwards straight to sdkDoLogin.
     */
    private void showLoginDialog(Activity targetAct) {
        sdkDoLogin(targetAct);
    }
    /**
     * Starts HMS ID sign-in with request code 8888, which onActivityResult handles. If the init
     * from onCreate has not finished (hasInit false), it runs the init itself and starts sign-in
     * only from the init success listener, so sign-in never starts before init succeeds. If init
     * fails, only a log line is written.
     */
    private void sdkDoLogin(Activity targetAct){
        if(hasInit) {
            // setIdToken requests an ID token. onActivityResult later sends that token to the
            // backend as IdToken.
            HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setIdToken()
                    .createParams();
            HuaweiIdAuthService service = HuaweiIdAuthManager.getService(targetAct, authParams);
            targetAct.startActivityForResult(service.getSignInIntent(), 8888);
        } else {

            AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

            JosAppsClient client = JosApps.getJosAppsClient(targetAct);
            ResourceLoaderUtil.setmContext(targetAct);
            // The anti-addiction callback exits the whole app when HMS signals onExit.
            initTask = client.init(new AppParams(authParams, new AntiAddictionCallback() {
                @Override
                public void onExit() {
                    KLAppManager.getInstance().exitApp();

                    // 防沉迷退出界面
                }
            }));
            initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // On success the steps run in this order: mark init done, show the floating
                    // buoy, check for updates, then launch sign-in.
                    hasInit = true;

                    Log.e("huaweisdk_","init success");

                    Games.getBuoyClient(targetAct).showFloatWindow();

                    checkUpdate(targetAct);
                    HuaweiIdAuthParams authParams =  new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)

                            .setIdToken()
                            .createParams();
                    HuaweiIdAuthService service = HuaweiIdAuthManager.getService(targetAct, authParams);

                    targetAct.startActivityForResult(service.getSignInIntent(), 8888);



                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Every branch only logs; the known codes just get clearer messages. Failures
                    // that are not an ApiException are ignored.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        final int statusCode = apiException.getStatusCode();
                        if (statusCode == 7401) {
                            Log.e("HUAWEILOG", "has reject the protocol");

                        } else if (statusCode == 7002) {
                            // 初始化请求失败
                            Log.e("HUAWEILOG", "network error");
                        } else if (statusCode == 907135003) {
                            //客户端PMS版本不支持
                            Log.e("HUAWEILOG", "init statusCode=" + statusCode);
                        } else {
                            Log.e("HUAWEILOG", "init statusCode======" + statusCode);
                        }
                    }
                }
            });
        }


    }

    @Override
    public void FgPay(Activity targetAct, PaymentInfo payInfo, ApiListenerInfo listener) {


        // Stored before the request, so the 5555 result that comes back after an HMS purchase can
        // report to this listener.
        paylistener = listener;

        HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_FUSIONPAY, new FygPayParams(
                payInfo.getAmount(),
                payInfo.getBillno(),
                payInfo.getExtrainfo(),
                payInfo.getSubject(),
                payInfo.getServerid(),
                payInfo.getIstest(),
                payInfo.getRolename(),
                payInfo.getRolelevel(),
                payInfo.getRoleid(),
                ""
        ), Fgpy.class, new HttpRequestClient.ResultHandler<Fgpy>(targetAct) {

            @Override
            public void onResponse(BaseBean response) {
                // Only a response whose result is false is handled here. The backend's isnonage
                // and isautonym flags are copied into AppConstants before deciding.
                // Integer.parseInt throws NumberFormatException on a non-numeric flag.
                if (!response.isResult()) {

                    String responsedata = response.getData() != null ? response.getData().toString() : null;
                    String Msg = response.getMsg();
                    if (responsedata != null) {
                        HashMap<String, String> dataMap = GsonUtils.createObj(responsedata);
                        if (dataMap.size() > 0) {
                            if (!TextUtils.isEmpty(dataMap.get("isnonage"))) {
                                AppConstants.isnonage = Integer.parseInt(dataMap
                                        .get("isnonage"));
                            }
                            if (!TextUtils.isEmpty(dataMap.get("isautonym"))) {
                                AppConstants.isautonym = Integer.parseInt(dataMap
                                        .get("isautonym"));
                            }
                        }

                    }

                    // When isautonym equals 1, only the backend message is shown. Any other value
                    // leads to a toast (a default prompt when the message is empty) and
                    // RealNameActivity opening with 3. That includes the previously stored value
                    // when the response carried no flag. The real-name result is only logged and
                    // the payment is not retried.
                    if (AppConstants.isautonym == 1) {
                        Toast.makeText(targetAct, Msg, Toast.LENGTH_LONG)
                                .show();
                    } else {


                        Toast.makeText(
                                targetAct,
                                (TextUtils.isEmpty(Msg) ? "请先实名后再支付！" : Msg),
                                Toast.LENGTH_LONG).show();

                        RealNameActivity.startRealNameActivity(targetAct, 3, new ApiListenerInfo() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj != null && "success".equals(obj.toString())) {
                                    Log.e("shiming","实名成功");
                                }
                            }
                        }, "success");
                    }

                }
            }

            @Override
            public void onSuccess(Fgpy result) {
                // The order mixes server fields (payself, uid, order id stored as billno, amount,
                // purl) with fields from the caller. thirdPay later uses billno as the developer
                // payload and amount as the product id.
                RhPymentInfo rhPaymentInfo = new RhPymentInfo();
                rhPaymentInfo.setPayself(result.getPayself());
                rhPaymentInfo.setUid(result.getUid());
                rhPaymentInfo.setBillno(result.getOrderid());
                rhPaymentInfo.setAgent(payInfo.getAgent());
                rhPaymentInfo.setAmount(result.getAmount());
                rhPaymentInfo.setExtrainfo(payInfo.getExtrainfo());
                rhPaymentInfo.setIstest(payInfo.getIstest());
                rhPaymentInfo.setRoleid(payInfo.getRoleid());
                rhPaymentInfo.setRolelevel(payInfo.getRolelevel());
                rhPaymentInfo.setRolename(payInfo.getRolename());
                rhPaymentInfo.setServerid(payInfo.getServerid());
                rhPaymentInfo.setSubject(payInfo.getSubject());
                rhPaymentInfo.setPurl(result.getPurl());
                rhPaymentInfo.setProductId(payInfo.getProductId());

                if(!TextUtils.isEmpty(result.getRet())){

                    // Removes the fixed host string from ret and keeps the rest in the global
                    // FgyApiConstants.ACTION_HUAWEIORDERINFO. For example, host plus "/a/b" leaves
                    // "/a/b". An empty ret keeps the previous value, and each payment overwrites
                    // it.
                    FgyApiConstants.ACTION_HUAWEIORDERINFO=result.getRet().replace("https://api.gamesdk.example","");
                    Log.e("RETURL",FgyApiConstants.ACTION_HUAWEIORDERINFO+"====");
               }



                // payself 为 "0" 时走华为支付，否则打开支付链接
                if (rhPaymentInfo.getPayself().equals("0")) {
                    // payself must not be null because equals is called on it. thirdPay is static
                    // and uses KLSDK's context, not targetAct, for the whole purchase flow.
                    FgysdkClient.thirdPay(rhPaymentInfo);
                } else {
                    ddtPay(targetAct, rhPaymentInfo);
                }

            }

        });
    }

        /**
         * Logs every role report, but only the enterServer scene sends a GAMEBEGIN player event to
         * HMS. targetAct must be an Activity because of the cast, and playerid comes from the last
         * sign-in.
         */
        @Override
        public void setExtData(Context targetAct, RoleData roleinfo) {

            LogUtil.i("额外信息场景="+roleinfo.getScene_Id()
                            + ", 角色id="+roleinfo.getRoleid() +", 角色名="+roleinfo.getRolename()
                            +", 角色等级="+roleinfo.getRolelevel() + ", 服务器id="+roleinfo.getZoneid()
                            +", 服务器名="+roleinfo.getZonename() + ", 游戏币余额="+roleinfo.getBalance()
                            +", 用户vip等级="+roleinfo.getVip() + ", 帮派="+roleinfo.getPartyname()
                            +", 创建时间="+roleinfo.getRolectime() + ", 升级时间="+roleinfo.getRolelevelmtime());
            if ("enterServer".equals(roleinfo.getScene_Id())) {

                // A fresh random UUID is generated for each server entry to tag this game-begin
                // event.
                String gameBeginId = UUID.randomUUID().toString();
               Games.getPlayersClient((Activity) targetAct).submitPlayerEvent(playerid, gameBeginId, "GAMEBEGIN")
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String traceId) {
                                try {
                                    // The success payload is JSON, and its transactionId is kept
                                    // for gamePlayExtra. If parsing fails, the previous
                                    // transactionId stays and the trace is not logged.
                                    JSONObject object = new JSONObject(traceId);
                                     transactionId = object.getString("transactionId");
                                } catch (JSONException e) {
                                    Log.e("ENTERGAME", "parse jsonArray meet json exception");
                                    return;
                                }
                                Log.e("ENTERGAME", "submitPlayerEvent traceId: " + traceId);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    Log.e("ENTERGAME", "rtnCode:" + apiException.getStatusCode());
                                }
                            }
                        });

            }

    }

    /**
     * Returns true while no HMS sign-in has succeeded in this process (isLogin 0) and false
     * afterwards. The exit listener is not called here.
     */
    @Override
    public boolean exit(Activity targetAct, IKLExitListener listener) {

        return isLogin == 0;
    }

    /**
     * With SELFLOGIN 1, both the passed listener and the registered userApiListenerInfo receive
     * onLogout("success"). Otherwise only the registered one does.
     */
    @Override
    public void switchAccount(IKLUserListener listener) {
        Log.i("klsdk", "触发切换账号");
        if(AppConfig.SELFLOGIN==1){
            listener.onLogout("success");
        }
        userApiListenerInfo.onLogout("success");
    }

    /**
     * Runs the JosApps init when the host activity is created, so hasInit is usually true by the
     * time sdkDoLogin runs. It also sends an "active" report to the backend and ignores the
     * response.
     */
    @Override
    public void onCreate(Activity targetAct) {
        Log.e("huaweisdk_","=====================================onCreate");
        UtilForOaid oaid = new UtilForOaid(targetAct);
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient client = JosApps.getJosAppsClient(targetAct);
        ResourceLoaderUtil.setmContext(targetAct);
        initTask = client.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                KLAppManager.getInstance().exitApp();

                // 防沉迷退出界面
            }
        }));
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                hasInit = true;

                Log.e("huaweisdk_","init success");

                Games.getBuoyClient(targetAct).showFloatWindow();

                checkUpdate(targetAct);



            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    final int statusCode = apiException.getStatusCode();
                    if (statusCode == 7401) {
                        Log.e("HUAWEILOG", "has reject the protocol");

                    } else if (statusCode == 7002) {
                        // 初始化请求失败
                        Log.e("HUAWEILOG", "network error");
                    } else if (statusCode == 907135003) {
                        //客户端PMS版本不支持
                        Log.e("HUAWEILOG", "init statusCode=" + statusCode);
                    } else {
                        Log.e("HUAWEILOG", "init statusCode======" + statusCode);
                    }
                }
            }
        });



        // Sends FINISH_TIME, TRACKID and OAID from AppConstants. The empty fourth argument is the
        // slot that the "paid" report fills with the price.
        HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_FUSIONREPORT, new FygReportParams(
                "active",
                AppConstants.FINISH_TIME,
                AppConstants.TRACKID,
                "",AppConstants.OAID
        ), Object.class, new HttpRequestClient.ResultHandler<Object>(targetAct) {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onResponse(BaseBean response) {
            }
        });


    }

    @Override
    public void onStart(Activity targetAct) {

    }

    @Override
    public void onStop(Activity targetAct) {

    }

    @Override
    public void onRestart(Activity targetAct) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {

    }

    @Override
    public void onKeyDown(int keycode, KeyEvent event) {

    }

    @Override
    public void onDestroy(Activity targetAct) {

    }

    @Override
    public void onResume(Activity targetAct) {

        // Shows the floating buoy on every resume. onPause hides it, so the buoy is visible only
        // while the game is in the foreground.
        Games.getBuoyClient(targetAct).showFloatWindow();


    }

    @Override
    public void onPause(Activity targetAct) {

        Games.getBuoyClient(targetAct).hideFloatWindow();


    }

    /**
     * Dispatches on the three request codes this class starts: 8888 for sign-in from sdkDoLogin,
     * 6666 for the account prompt raised by thirdPay, and 5555 for the purchase screen from
     * thirdPay. Any other code passes through untouched.
     */
    @Override
    public void onActivityResult(Activity targetAct,
                                 int requestCode, int resultCode, Intent data) {

        Log.e("ACVGDD",requestCode+"===========");

        if (requestCode == 8888) {
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                Log.e("ACVGDD","=======DDDDDDDD====");
                // isLogin is set as soon as sign-in succeeds, before the backend login, so exit
                // already returns false even if later steps fail.
                isLogin=1;

                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();

                idtoken=huaweiAccount.getIdToken();

                Log.e("huaweisdk_", "idToken obtained");
                // The current player supplies the id, level, sign timestamp and signatures.
                // Together with the ID token they form the Fguser sent to the backend.
                Games.getPlayersClient(targetAct).getCurrentPlayer()
                        .addOnSuccessListener(new OnSuccessListener<Player>() {
                            @Override
                            public void onSuccess(Player player) {
                                Log.i("huaweisdk_", "getPlayerInfo Success, player info: " + player.toString());


                                playerid=player.getPlayerId();
                                String message = "display:" + player.getDisplayName()
                                        + "\nplayerId:" + player.getPlayerId()
                                        + "\nplayerLevel:" + player.getLevel()
                                        + "\ntimestamp:" + player.getSignTs()
                                        + "\nplayerSign:" + player.getPlayerSign();

                                Fguser fguser=new Fguser();
                                fguser.setToken(idtoken);
                                fguser.setSsoid(playerid);
                                fguser.setTs(player.getSignTs());
                                fguser.setPlayerSSign(player.getPlayerSign());
                                fguser.setPlayerLevel(player.getLevel()+"");
                                fguser.setOpenId(player.getOpenId());
                                fguser.setOpenIdSign(player.getOpenIdSign());

                                // The backend login and the "register" report below are sent one
                                // after the other without waiting on each other. The register
                                // report goes out on every successful player fetch.
                                startFusionLogin(targetAct,fguser);




                                Log.e("HUAWEI_PLAYER", message);


                                HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_FUSIONREPORT, new FygReportParams(
                                        "register",
                                        AppConstants.FINISH_TIME,
                                        AppConstants.TRACKID,
                                        "",AppConstants.OAID
                                ), Object.class, new HttpRequestClient.ResultHandler<Object>(targetAct) {
                                    @Override
                                    public void onSuccess(Object result) {

                                    }

                                    @Override
                                    public void onResponse(BaseBean response) {
                                    }
                                });

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            Log.e("huaweisdk_", "getPlayerInfo failed, status: " + ((ApiException) e).getStatusCode());
                        }
                        // Reshows the stored dialog so the player can try again. This relies on
                        // loginDialog having been built earlier by FgLogin or by a failed sign-in.
                        loginDialog.show();
                    }
                });
            } else {

                // The task's exception is cast to ApiException to log its status code. A fresh
                // login dialog with the same button handling as FgLogin then replaces the stored
                // one.
                Log.e("ACVGDD","=AAAA"+((ApiException) authHuaweiIdTask.getException()).getStatusCode()+"====");
                loginDialog = new LoginDialog(targetAct, AppConfig.resourceId(targetAct, "kl_MyDialog", "style"), new LoginDialog.LoginDialoglistener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == AppConfig.resourceId(targetAct, "dialog_cancel", "id")) {
                            KLAppManager.getInstance().exitApp();
                            loginDialog.dismiss();
                        } else if (view.getId()==AppConfig.resourceId(targetAct,"dialog_login","id")){
                            if (SharedPreferenceUtil.getInstance(targetAct)
                                    .getBoolean( SharedPreferenceUtil.login,true)){
                                if (loginDialog.boxcheck()){
                                    sdkDoLogin(targetAct);
                                    SharedPreferenceUtil.getInstance(targetAct)
                                            .setBoolean(SharedPreferenceUtil.login,false);
                                    loginDialog.dismiss();
                                }else{
                                    Toast.makeText(targetAct, "请勾选阅读用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                sdkDoLogin(targetAct);
                                loginDialog.dismiss();
                            }

                        }else if (view.getId()==AppConfig.resourceId(targetAct,"user_xieyi","id")){
                            Intent intent = new Intent(targetAct,KLProvicyActivityUser.class);

                            targetAct.startActivity(intent);
                        } else if (view.getId()==AppConfig.resourceId(targetAct,"yinsi","id")){
                            Intent intent = new Intent(targetAct,KLProvicyActivity.class);

                            targetAct.startActivity(intent);
                        }

                    }

                    @Override
                    public void onCancel() {


                    }
                } );
                loginDialog.show();
                loginDialog.setCancelable(false);
            }
        }
        if (requestCode == 6666 && data != null) {
            IapClientHelper.parseRespCodeFromIntent(data);
        }
        // The purchase screen returns here. With no data the method returns before any result is
        // parsed.
        if (requestCode == 5555) {
            // Process the return code after the payment is complete.
            if (data == null) {
                Log.e("onActivityResult", "data is null");

                return;
            }


            // Parse the payment result information.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(KLSDK.getInstance().getContext()).parsePurchaseResultInfoFromIntent(data);
            Log.e("0000000000", purchaseResultInfo.getReturnCode() + "=========");


            // Only the cancel, failed, owned and success codes are handled; any other return code
            // is ignored. Cancel only logs.
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // User cancels the payment.
                    Log.e("PAYHUAWEI111", "11111111111111111111111");

                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                    // The payment fails. To avoid repeated payment, check whether there is an unfinished order.
                    Log.e("PAYHUAWEI111", "22222222222222222");
                    // Same reconciliation as in FgInit: owned consumable purchases are listed and
                    // each state-0 entry is reported through Utils.orderInfoReport.
                    OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
                    ownedPurchasesReq.setPriceType(0);
                    Task<OwnedPurchasesResult> task = Iap.getIapClient(targetAct).obtainOwnedPurchases(ownedPurchasesReq);
                    task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                        @Override
                        public void onSuccess(OwnedPurchasesResult result) {
                            if (result != null && result.getInAppPurchaseDataList() != null) {
                                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                    String inAppSignature = result.getInAppSignature().get(i);
                                    try {
                                        // Records the IAP SDK cannot parse are skipped
                                        new InAppPurchaseData(inAppPurchaseData);
                                        try {
                                            JSONObject inAppPurchaseDataJSON = new JSONObject(inAppPurchaseData);
                                            OrderInfo orderInfo=new OrderInfo();
                                            orderInfo.setApplicationId(String.valueOf(inAppPurchaseDataJSON.getInt("applicationId")));
                                            orderInfo.setDeveloperPayload(inAppPurchaseDataJSON.getString("developerPayload"));
                                            orderInfo.setProductId(inAppPurchaseDataJSON.getString("productId"));
                                            orderInfo.setPayOrderId(inAppPurchaseDataJSON.getString("payOrderId"));
                                            orderInfo.setPrice(String.valueOf(inAppPurchaseDataJSON.getInt("price")));
                                            orderInfo.setOrderId(inAppPurchaseDataJSON.getString("orderId"));
                                            orderInfo.setPurchaseToken(inAppPurchaseDataJSON.getString("purchaseToken"));
                                            orderInfo.setPackageName(inAppPurchaseDataJSON.getString("packageName"));
                                            if (inAppPurchaseDataJSON.getInt("purchaseState") == 0) {
                                                Utils.orderInfoReport(KLSDK.getInstance().getContext(), orderInfo);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof IapApiException) {
                                IapApiException apiException = (IapApiException) e;
                                Status status = apiException.getStatus();
                                int returnCode = apiException.getStatusCode();
                            }
                        }
                    });
                    // Falls through: the owned purchases are queried once more below.
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    Log.e("PAYHUAWEI111", "3333333333333333");
                    OwnedPurchasesReq ownedPurchasesReq3 = new OwnedPurchasesReq();
                    ownedPurchasesReq3.setPriceType(0);
                    Task<OwnedPurchasesResult> task3 = Iap.getIapClient(targetAct).obtainOwnedPurchases(ownedPurchasesReq3);
                    task3.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                        @Override
                        public void onSuccess(OwnedPurchasesResult result) {

                            // Obtain the execution result.
                            if (result != null && result.getInAppPurchaseDataList() != null) {
                                // Unlike the other two loops, entries are not first checked with
                                // InAppPurchaseData here. Only the JSON field reads decide whether
                                // an entry is skipped.
                                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                    String inAppSignature = result.getInAppSignature().get(i);
                                    try {
                                        JSONObject inAppPurchaseDataJSON = new JSONObject(inAppPurchaseData);
                                        OrderInfo orderInfo=new OrderInfo();
                                        orderInfo.setApplicationId(String.valueOf(inAppPurchaseDataJSON.getInt("applicationId")));
                                        orderInfo.setDeveloperPayload(inAppPurchaseDataJSON.getString("developerPayload"));
                                        orderInfo.setProductId(inAppPurchaseDataJSON.getString("productId"));
                                        orderInfo.setPayOrderId(inAppPurchaseDataJSON.getString("payOrderId"));
                                        orderInfo.setPrice(String.valueOf(inAppPurchaseDataJSON.getInt("price")));
                                        orderInfo.setOrderId(inAppPurchaseDataJSON.getString("orderId"));
                                        orderInfo.setPurchaseToken(inAppPurchaseDataJSON.getString("purchaseToken"));
                                        orderInfo.setPackageName(inAppPurchaseDataJSON.getString("packageName"));
                                        switch (inAppPurchaseDataJSON.getInt("purchaseState")) {
                                            case 0:
                                                Utils.orderInfoReport(KLSDK.getInstance().getContext(), orderInfo);
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof IapApiException) {
                                IapApiException apiException = (IapApiException) e;
                                Status status = apiException.getStatus();
                                int returnCode = apiException.getStatusCode();
                            }
                        }
                    });


                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    Log.e("PAYHUAWEI111", "4444444444444");
                    // The host is told "close" before the purchase data is parsed, so it hears of
                    // success even if the JSON below cannot be read.
                    paylistener.onSuccess("close");

                    String inAppPurchaseDatas = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignatures = purchaseResultInfo.getInAppDataSignature();
                    Log.e("huaweipay_result",inAppPurchaseDatas+"========");


                    try {
                        JSONObject inAppPurchaseDataJSON = new JSONObject(inAppPurchaseDatas);
                        OrderInfo orderInfo=new OrderInfo();
                        orderInfo.setApplicationId(String.valueOf(inAppPurchaseDataJSON.getInt("applicationId")));
                        orderInfo.setDeveloperPayload(inAppPurchaseDataJSON.getString("developerPayload"));
                        orderInfo.setProductId(inAppPurchaseDataJSON.getString("productId"));
                        orderInfo.setPayOrderId(inAppPurchaseDataJSON.getString("payOrderId"));
                        orderInfo.setPrice(String.valueOf(inAppPurchaseDataJSON.getInt("price")));
                        orderInfo.setOrderId(inAppPurchaseDataJSON.getString("orderId"));
                        orderInfo.setPurchaseToken(inAppPurchaseDataJSON.getString("purchaseToken"));
                        orderInfo.setPackageName(inAppPurchaseDataJSON.getString("packageName"));
                        switch (inAppPurchaseDataJSON.getInt("purchaseState")) {
                            case 0:
                                // For state 0, three things happen. The raw purchase JSON is saved
                                // under "cachehuaweiorder". The order is reported with the
                                // activity context. A "paid" event is posted with the integer
                                // price as a string, so a price of 600 is sent as "600".
                                OrderManager.getInstance().saveData("cachehuaweiorder",inAppPurchaseDatas);
                                Utils.orderInfoReport(targetAct, orderInfo);
                                HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_FUSIONREPORT, new FygReportParams(
                                        "paid",
                                        AppConstants.FINISH_TIME,
                                        AppConstants.TRACKID,
                                        inAppPurchaseDataJSON.getInt("price")+"",AppConstants.OAID
                                ), Object.class, new HttpRequestClient.ResultHandler<Object>(targetAct) {
                                    @Override
                                    public void onSuccess(Object result) {

                                    }

                                    @Override
                                    public void onResponse(BaseBean response) {
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

    }



    /**
     * 华为第三方支付
     * @param payModel
     */
    private static void  thirdPay(RhPymentInfo payModel){


        // With appId 526 and amount "16", hwamount becomes "16.00". Any other pair keeps the
        // amount as given, so "30" stays "30".
        if(AppConstants.appId==526&&payModel.getAmount().equals("16")){
            hwamount="16.00";
        }else {
            hwamount=payModel.getAmount();
        }
        // Checks the IAP environment first, and everything else runs from its success listener.
        // The failure listener handles a missing account sign-in by raising a prompt with request
        // code 6666.
        Task<IsEnvReadyResult> task = Iap.getIapClient(KLSDK.getInstance().getContext()).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.

                List<String> productIdList = new ArrayList<>();
                // List of consumable product IDs.
                Log.e("HUAWEIPAY", "IsEnvReadyResult1" + result);

                // hwamount is the only product id in the product-info request. Its result is only
                // logged and does not gate the purchase.
                productIdList.add(hwamount);
                ProductInfoReq productInfoReq = new ProductInfoReq();
                // priceType: 0: consumable; 1: non-consumable; 2: subscription
                productInfoReq.setPriceType(0);
                productInfoReq.setProductIds(productIdList);

                Task<ProductInfoResult> task = Iap.getIapClient(KLSDK.getInstance().getContext()).obtainProductInfo(productInfoReq);
                task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        // Obtain the commodity information returned by the request.
                        Log.e("HUAWEIPAY", "ProductInfoResult" + result);
                        result.getProductInfoList();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            int returnCode = ((IapApiException) e).getStatusCode();
                            Log.e("HUAWEIPAY", e.getMessage() + returnCode + "1111111111");
                        }
                    }
                });

                // Built right after the product-info query is started, not after it finishes. It
                // uses the unmodified amount as the product id and the backend order number as the
                // developer payload. That payload comes back inside the purchase JSON read in
                // onActivityResult.
                PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(payModel.getAmount());
                req.setPriceType(0);
                Log.e("0000000000",payModel.getBillno());
                req.setDeveloperPayload(payModel.getBillno());

                Task<PurchaseIntentResult> task1 = Iap.getIapClient(KLSDK.getInstance().getContext()).createPurchaseIntent(req);
                task1.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // After the execution is successful, start the resolution to return to the PMS for payment.
                        Log.e("HUAWEIPAY", "PurchaseIntentResult" + result.getErrMsg());
                        Status status = result.getStatus();
                        if (status.hasResolution()) {
                            try {
                                Log.e("0000000000","EEEEEEEEEEEEEEEEEEEE");
                                // The purchase screen is launched on KLSDK's context cast to
                                // Activity, so that context must be an Activity, and the result
                                // arrives in onActivityResult with 5555. Without a resolution
                                // nothing happens.
                                status.startResolutionForResult((Activity) KLSDK.getInstance().getContext(), 5555);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;

                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                            Log.e("HUAWEIPAY", e.getMessage() + "2222222222");
                        }
                    }
                });



            }


        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;

                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();

                    Log.e("HUAWEIPAY", e.getMessage() + "3333333333");
                    // Only the not-signed-in code gets a recovery step. The area-not-supported
                    // code and all other codes just log.
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        // Not logged in, pull up the Huawei Mobile Services login screen.
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult((Activity) KLSDK.getInstance()
                                        .getContext(), 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                        // The current country/region does not support HUAWEI IAP.
                        Log.e("HUAWEIPAY", "OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED");
                    }
                }
            }
        });

    }

    /**
     * 打开支付链接
     * @param targetAct
     * @param payModel
     */
    private void ddtPay(Context targetAct, RhPymentInfo payModel){
        // Opens the backend-issued pay address in whichever app handles ACTION_VIEW. purl must not
        // be null for Uri.parse.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payModel.getPurl()));
        targetAct.startActivity(intent);
    }

    /**
     * Builds the login payload from the Fguser. Seven fields go into a map and become JSON. The
     * JSON's bytes, in the platform default charset, are Base64-encoded and sent as the single
     * sign parameter.
     */
    private static void startFusionLogin(final Context targetAct,Fguser fguser) {

        HashMap<String,Object> post_data=new HashMap<>();
        post_data.put("IdToken",fguser.getToken());
        post_data.put("playerId",fguser.getSsoid());
        post_data.put("ts",fguser.getTs());
        post_data.put("playerSSign",fguser.getPlayerSSign());
        post_data.put("playerLevel",fguser.getPlayerLevel());
        post_data.put("openId",fguser.getOpenId());
        post_data.put("openIdSign",fguser.getOpenIdSign());

        String  newinfo = HashmapToJson.toJson(post_data);
        String sign = Base64.encode(newinfo.getBytes());


        HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_FUSIONLOGIN,
                new FygLoginParams(sign), LoginMessage.class,
                new HttpRequestClient.ResultHandler<LoginMessage>(targetAct) {

                    @Override
                    public void onSuccess(LoginMessage result) {
                        // On success the login is stored, a version check starts, KLSDK wraps the
                        // login info, and the account is saved through the accountPreference that
                        // FgInit created.
                        AccountManager.setLoginMessage(result);
                        updateVersion(targetAct);
                        KLSDK.getInstance().wrapLoginInfo();
                        accountPreference.saveAccount(result.getUname(),
                                result.getPsd(),
                                result.getUid()
                        );
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Shows the error text and reshows the stored login dialog. loginDialog
                        // must already exist when a backend login fails.
                        ToastUtils.showShort(targetAct, e.getMessage());
                        loginDialog.show();
                    }
                });
    }

    /**
     * Uses the agent string when AppConstants.ver_id is empty and ver_id otherwise, then calls
     * updateHttp. Any exception, such as one from reading the agent, is printed and swallowed so
     * the login flow continues.
     */
    public static void updateVersion(final Context activity) {

        try {
            String agent = com.norvano.utils.Utils.getAgent(activity);
            if ("".equals(AppConstants.ver_id)) {
                updateHttp(activity, agent);
            } else {
                updateHttp(activity, AppConstants.ver_id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateHttp(final Context activity, String ver_id) {

        NoDataParams params = new NoDataParams();
        // Posts an empty parameter set to the update endpoint. Only the success callback is
        // overridden, and it hands the reply to contrastUpdate.
        HttpRequestClient.sendPostRequest("/Api/Common/SdkUpdate", params, UpdateApp.class,
                new HttpRequestClient.ResultHandler<UpdateApp>(activity) {


                    @Override
                    public void onSuccess(UpdateApp result) {
                        contrastUpdate(activity, result.getNewversion(), result.getUpdatetype(), result.getVersionurl(), result.getUpdatecontent());
                    }
                });
    }

    /**
     * newversion is unboxed, so null throws. When it is true, updatetype "2" shows the optional
     * dialog and any other value, such as "1", shows the forced one; updatetype must not be null.
     * When it is false nothing is shown.
     */
    public static void contrastUpdate(final Context activity, Boolean newversion,String updatetype,
                                      String version_url,String newversion_content) {

        //有新版本时提示更新
        if (newversion){
            //更新类型为2时选择更新，否则强制更新
            if (updatetype.equals("2")){
                SelectUpdata(activity, newversion_content, version_url);
            }else {
                CoerceUpdata(activity, newversion_content, version_url);
            }
        }
    }

    /**
     * 选择更新
     * @param context
     * @param content
     * @param app_url
     */
    public static void SelectUpdata(final Context context,String content,final String app_url){
        // The optional dialog is built once and cached in a static field. Later calls show that
        // first dialog with its original content, address and context.
        if (selectUpdataDialog == null) {
            selectUpdataDialog = new UpdataDialog(context, AppConfig.resourceId(context, "kl_MyDialog", "style"), content, false, new UpdataDialog.UpdataListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
                        Downloadwebview(context, app_url);
                        selectUpdataDialog.dismiss();
                    } else if (v.getId()==AppConfig.resourceId(context,"next_button_updata","id")){
                        selectUpdataDialog.dismiss();

                    }
                }
            });

        }
        selectUpdataDialog.show();
    }

    /**
     * 下载更新
     * @param activity
     * @param url
     */
    public static void Downloadwebview(Context activity, String url) {
        // Hands the address to any app that handles ACTION_VIEW; nothing is downloaded here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    /**
     * 强制更新
     * @param context
     * @param content
     * @param app_url
     */
    public static void CoerceUpdata(final Context context, String content, final String app_url){
                // The forced dialog is rebuilt on every call and made non-cancelable, so only its
                // buttons close it.
                coerceUpdataDialog=new UpdataDialog(context, AppConfig.resourceId(context, "kl_MyDialog", "style"), content, true, new UpdataDialog.UpdataListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
                            Downloadwebview(context, app_url);
                            coerceUpdataDialog.dismiss();
                        } else if (v.getId()==AppConfig.resourceId(context,"next_button_updata","id")){
                            coerceUpdataDialog.dismiss();

                        }
                    }
                });
                coerceUpdataDialog.setCancelable(false);
            coerceUpdataDialog.show();
    }



    @Override
    public void fgGetCertificateData(Context context, IDdtListener<ResCertificate> CertificateListener) {

        // isThirdSDK picks the source. When it is false the backend answers; otherwise the answer
        // comes from cached HMS player flags, and polling starts.
        if(!AppConfig.isThirdSDK){
            HttpRequestClient.sendPostRequest("/Api/Member/getcertificate", new NoDataParams(), ResCertificate.class, new HttpRequestClient.ResultHandler<ResCertificate>(context) {
                @Override
                public void onResponse(BaseBean response) {
                    // The answer is taken from onResponse, so failed results are passed on too,
                    // with the backend's result flag and message copied in. The response data must
                    // be non-null.
                    ResCertificate resCertificate = (ResCertificate) response.getData();
                    resCertificate.setResult(response.isResult());
                    resCertificate.setMsg(response.getMsg());
                    CertificateListener.onSuccess(resCertificate);
                }

                @Override
                public void onSuccess(ResCertificate result) {

                }

                @Override
                public void onFailure(Throwable tx) {
                    LogUtil.e("getCertificateData error,statusCode is:" + tx.getMessage());
                }
            });
        }else{
            // On the HMS path, the trial-process listener only shows a toast when HMS reports that
            // the player is not real-name verified.
            Games.getPlayersClient((Activity) context).setGameTrialProcess(new GameTrialProcess() {
                @Override
                public void onCheckRealNameResult(boolean isRealName) {
                   if (!isRealName){
                       Toast.makeText(context, "请实名", Toast.LENGTH_SHORT).show();
                   }

                }

                @Override
                public void onTrialTimeout() {
                }
            });
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    gamePlayExtra();
                }
            };
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first tick comes after 15 × 60 × 1000 = 900000 ms, then one every 900000 ms.
            // Each tick posts an empty message so gamePlayExtra runs on the handler's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    handler.sendMessage(message);
                }
            }, 15 * 60 * 1000, 15 * 60 * 1000);
            // The answer is sent at once from the cached flags. IsRealName true gives isautonym 1,
            // and IsAdult true gives isnonage 0. Before any gamePlayExtra has run, the first call
            // therefore reports isautonym 0 and isnonage 1.
            ResCertificate resCertificate=new ResCertificate();
            if(IsRealName){
                resCertificate.setIsautonym(1);
            }else{
                resCertificate.setIsautonym(0);
            }
            if(IsAdult){
                resCertificate.setIsnonage(0);
            }else{
                resCertificate.setIsnonage(1);
            }
            CertificateListener.onSuccess(resCertificate);
        }


    }

    @Override
    public void setUserListener(UserApiListenerInfo listenerInfo) {
        // Stored statically, so it outlives this instance and is the listener switchAccount
        // notifies.
        FgysdkClient.userApiListenerInfo = listenerInfo;
    }


    /**
     * Refreshes IsRealName and IsAdult from HMS player extra info, using the transactionId saved
     * by setExtData. Without a player id from sign-in it only logs and returns. Failures only log,
     * so the cached flags keep their last values.
     */
    public void gamePlayExtra() {
        if (TextUtils.isEmpty(playerid)) {
            Log.e("PLAYER_MESSAGE", "GetCurrentPlayer first.");
            return;
        }
        Task<PlayerExtraInfo> task = Games.getPlayersClient((Activity) KLSDK.getInstance().getContext()).getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                // callback when succeed in getting player extra info.
                if (null != playerExtraInfo) {
                    IsRealName=playerExtraInfo.getIsRealName();
                    IsAdult=playerExtraInfo.getIsAdult();
                    String message = "IsRealName: " + playerExtraInfo.getIsRealName()
                            + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getPlayerId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                    Log.e("PLAYER_MESSAGE", message);
                } else {
                    Log.e("PLAYER_MESSAGE", "Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to obtain player extra info.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e("PLAYER_MESSAGE", "rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    /**
     * Receives app-update check results. The Context is held weakly, so a pending check does not
     * keep the activity alive, and the dialog is skipped once the activity is gone.
     */
    private class hwCallback implements CheckUpdateCallBack {

        private WeakReference<Context> mContextWeakReference;

        public hwCallback(Context context) {
            mContextWeakReference = new WeakReference<>(context);
        }
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Extras are read with -99 and false as defaults, so missing keys show up as -99
                // in the log.
                Log.e("HUAWEISDK_","check update status is:" + intent.getIntExtra("status", -99));
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.e("HUAWEISDK_","rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // A dialog appears only when the update-info extra holds an ApkUpgradeInfo; any
                // other result is only logged.
                if (info instanceof ApkUpgradeInfo) {
                    //Code for obtaining the update information object successfully.
                    Context context = mContextWeakReference.get();
                    if(context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.e("HUAWEISDK_","check update success and there is a new update");
                }
                Log.e("HUAWEISDK_","check update isExit=" + isExit);
            }
        }
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }
        @Override
        public void onMarketStoreError(int responseCode) {

        }
        @Override
        public void onUpdateStoreError(int responseCode) {

        }
    }


/**
 * Called after the JosApps init succeeds. The check runs with KLSDK's context, while the callback
 * keeps the activity that shows any update dialog.
 */
public void checkUpdate(final Activity targetAct){
    hwCallback callback = new hwCallback(targetAct);
    JosApps.getAppUpdateClient(targetAct).checkAppUpdate(KLSDK.getInstance().getContext(), callback);
}
}
