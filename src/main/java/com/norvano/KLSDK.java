/*
 * Gives the game one shared entry object that forwards every call to a single FgysdkClient through
 * the Fgysdk contract. Besides forwarding, it keeps two pieces of state: the Activity last passed
 * to init or onCreate, which getContext returns, and the listener last passed to login, which
 * wrapLoginInfo later calls with the logged-in account. login must therefore come before
 * wrapLoginInfo, or the account info goes nowhere.
 */
package com.norvano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvano.fgysdk.Fgysdk;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;

/** 游戏调用的 SDK 入口 */
public class KLSDK {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final KLSDK INSTANCE = new KLSDK();
    private final Fgysdk client = new FgysdkClient();
    /**
     * Null until init or onCreate runs; each call replaces it, so it tracks the latest Activity.
     */
    private Activity context;
    /**
     * Only the latest listener is kept; a second login call replaces the first.
     */
    private IDdtListener<LoginMessageInfo> loginListener;

    public static KLSDK getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void init(Activity activity, InitListener listener) {
        context = activity;
        client.FgInit(activity, listener);
    }

    public void onCreate(Activity activity) {
        context = activity;
        client.onCreate(activity);
    }

    public void login(Activity activity, IDdtListener<LoginMessageInfo> listener) {
        loginListener = listener;
        client.FgLogin(activity, listener);
    }

    /** 登录成功后把账号信息交给游戏 */
    public void wrapLoginInfo() {
        // Requires AccountManager to already hold a LoginMessage; with none stored, the getters
        // below throw NullPointerException.
        LoginMessage message = AccountManager.getLoginMessage();
        LoginMessageInfo info = new LoginMessageInfo();
        info.setUid(message.getUid());
        info.setUname(message.getUname());
        // Without a prior login call, the built info is dropped and nothing is called.
        if (loginListener != null) {
            loginListener.onSuccess(info);
        }
    }

    public void pay(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener) {
        client.FgPay(activity, payInfo, listener);
    }

    public void setExtData(Context context, RoleData roleData) {
        client.setExtData(context, roleData);
    }

    public boolean exit(Activity activity, IKLExitListener listener) {
        return client.exit(activity, listener);
    }

    public void switchAccount(IKLUserListener listener) {
        client.switchAccount(listener);
    }

    public void setUserListener(UserApiListenerInfo listener) {
        client.setUserListener(listener);
    }

    public void getCertificateData(Context context, IDdtListener<ResCertificate> listener) {
        client.fgGetCertificateData(context, listener);
    }

    public void onResume(Activity activity) {
        client.onResume(activity);
    }

    public void onPause(Activity activity) {
        client.onPause(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        client.onActivityResult(activity, requestCode, resultCode, data);
    }
}
