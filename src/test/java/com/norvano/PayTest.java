/*
 * Tests KLSDK.pay from order creation, through the HMS purchase screen started for request code
 * 5555, to the VerBack report. A paid purchase is cached in OrderManager under cachehuaweiorder.
 * The cache reads noOrder only once the report has succeeded and no owned purchase is left. The
 * tests follow that cache through a successful payment, a cancel, a network failure, a report
 * after the next init, a payment link and a real-name check.
 */
package com.norvano;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.FgyApiConstants;
import com.norvano.fgysdk.OrderManager;
import com.norvano.model.data.PaymentInfo;
import com.norvano.ui.activity.RealNameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends SdkTestBase {
    /**
     * The paid test checks that pay sets ACTION_HUAWEIORDERINFO to this path.
     */
    private static final String VERBACK = "/Api/PayBack/VerBack/vm/huawei";
    private final List<Object> payAnswers = new ArrayList<>();

    /**
     * The amount doubles as the product id and as the bill number suffix, for example "6" gives
     * bill-6; payAnswers collects whatever the pay callback receives.
     */
    private void pay(String amount) {
        PaymentInfo info = new PaymentInfo();
        info.setAmount(amount);
        info.setBillno("bill-" + amount);
        info.setSubject("gems");
        info.setServerid("s1");
        info.setRoleid("r1");
        KLSDK.getInstance().pay(activity, info, payAnswers::add);
    }

    /** Pays through KLSDK and waits for the screen the SDK starts. */
    private Intent startedByPay(String amount) throws InterruptedException {
        pay(amount);
        Intent[] started = new Intent[1];
        // getNextStartedActivity returns null until something has started and consumes the Intent
        // it returns, so the assignment inside the condition keeps it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private String cachedOrder() {
        return OrderManager.getInstance().getData("cachehuaweiorder");
    }

    private int ownedPurchases() {
        // Counts the in-app purchases that IapClient still reports as owned.
        return Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq()).getResult().getInAppPurchaseDataList().size();
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndCleared() throws Exception {
        // Paid tests call payForTest(true), while SdkTestBase sets false. ACTION_HUAWEIORDERINFO
        // is overwritten first so the test can see pay set it back to VERBACK.
        Iap.payForTest(true);
        init();
        FgyApiConstants.ACTION_HUAWEIORDERINFO = "/not-yet-answered";
        Intent purchase = startedByPay("6");
        // After the screen returned by startedByPay, the purchase is started for result with code
        // 5555. The order posted to FusionPay carries the amount and the bill number.
        assertEquals(5555, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        JsonObject order = server.requests("/Api/Member/FusionPay").get(0);
        assertEquals("6", order.get("amount").getAsString());
        assertEquals("bill-6", order.get("billno").getAsString());
        assertEquals(VERBACK, FgyApiConstants.ACTION_HUAWEIORDERINFO);
        assertEquals("6", purchase.getStringExtra("productId"));
        String orderid = purchase.getStringExtra("developerPayload");
        // The order id is sent as developerPayload and starts with SO; the cache and the later
        // report carry the same value.
        assertTrue(orderid.startsWith("SO"));

        KLSDK.getInstance().onActivityResult(activity, 5555, Activity.RESULT_OK, purchase);
        // A successful result answers the game once with close and caches the purchase before any
        // report is seen.
        assertEquals(List.of("close"), payAnswers);
        assertEquals(orderid, new JSONObject(cachedOrder()).getString("developerPayload"));
        waitFor(() -> "noOrder".equals(cachedOrder()) && ownedPurchases() == 0);
        JsonObject report = server.requests(VERBACK).get(0);
        assertEquals(orderid, report.get("developerPayload").getAsString());
        // Amount "6" is reported with price "600", and the paid report carries the same 600.
        assertEquals("600", report.get("price").getAsString());
        waitFor(() -> server.requests("/api/adv/HwInfo").stream()
                .anyMatch(r -> r.get("event").getAsString().equals("paid") && r.get("amount").getAsString().equals("600")));
    }

    @Test
    public void unpaidPurchaseReportsNothing() throws Exception {
        init();
        Intent purchase = startedByPay("6");
        KLSDK.getInstance().onActivityResult(activity, 5555, Activity.RESULT_CANCELED, purchase);
        // Idling runs any posted work first, so the empty callback list, empty cache and missing
        // report reflect the cancelled result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(payAnswers.isEmpty());
        assertEquals("", cachedOrder());
        assertTrue(server.requests(VERBACK).isEmpty());
    }

    @Test
    public void networkFailureKeepsTheOrderAndTheOwnedPurchaseIsReportedOnTheNextPay() throws Exception {
        Iap.payForTest(true);
        init();
        Intent first = startedByPay("6");
        // The server becomes unreachable only after the purchase has started. The report therefore
        // fails with the network toast, and the purchase stays both cached and owned.
        AppConfig.BASE_URL = "http://127.0.0.1:1";
        KLSDK.getInstance().onActivityResult(activity, 5555, Activity.RESULT_OK, first);
        waitFor(() -> "网络连接失败，请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first.getStringExtra("developerPayload"), new JSONObject(cachedOrder()).getString("developerPayload"));
        assertEquals(1, ownedPurchases());

        // With the server back, the next pay reports the earlier cached order rather than the new
        // one, and payAnswers holds a single close over both attempts.
        AppConfig.BASE_URL = server.baseUrl();
        Intent second = startedByPay("6");
        KLSDK.getInstance().onActivityResult(activity, 5555, Activity.RESULT_OK, second);
        waitFor(() -> "noOrder".equals(cachedOrder()) && ownedPurchases() == 0);
        assertEquals(first.getStringExtra("developerPayload"), server.requests(VERBACK).get(0).get("developerPayload").getAsString());
        assertEquals(List.of("close"), payAnswers);
    }

    @Test
    public void payselfOpensThePayLink() throws Exception {
        // payself "1" makes pay start an ACTION_VIEW Intent for a payment link whose orderid
        // begins with SO, instead of the purchase screen.
        server.payself = "1";
        init();
        Intent link = startedByPay("6");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://pay.gamesdk.example/pay?orderid=SO"));
    }

    @Test
    public void payWaitsForRealNameWhichRefusesAnEmptyField() throws Exception {
        // realName makes pay show 请先实名认证 and start RealNameActivity. Submitting with the idcard
        // field empty is refused. A full form is posted, sets isautonym to 1, and the next pay
        // reaches the purchase screen.
        server.realName = true;
        init();
        Intent screen = startedByPay("6");
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConstants.isautonym);
        Activity form = Robolectric.buildActivity(RealNameActivity.class, screen).setup().get();
        EditText name = form.findViewById(AppConfig.resourceId(activity, "realname_name", "id"));
        EditText idcard = form.findViewById(AppConfig.resourceId(activity, "realname_idcard", "id"));
        name.setText("Zhang San");
        click(form, "realname_submit");
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        idcard.setText("110101199003070011");
        click(form, "realname_submit");
        waitFor(form::isFinishing);
        assertEquals(1, AppConstants.isautonym);
        assertEquals("110101199003070011", server.requests("/Api/Member/RealName").get(0).get("idcard").getAsString());
        Intent purchase = startedByPay("6");
        assertEquals("6", purchase.getStringExtra("productId"));
    }

    @Test
    public void cachedOrderIsReportedAfterTheNextInitAndARefusalClearsIt() throws Exception {
        init();
        // The planted order carries an id the server never issued. The second init must not report
        // it synchronously; the report goes out in the background, after which the cache reads
        // noOrder.
        String order = new JSONObject().put("applicationId", 1).put("developerPayload", "SO-never-issued")
                .put("productId", "6").put("payOrderId", "p").put("price", 600).put("orderId", "o")
                .put("purchaseToken", "t").put("packageName", activity.getPackageName()).put("purchaseState", 0).toString();
        OrderManager.getInstance().saveData("cachehuaweiorder", order);
        initAnswer = null;
        init();
        assertTrue(server.requests(VERBACK).isEmpty());
        waitFor(() -> "noOrder".equals(cachedOrder()));
        assertEquals("SO-never-issued", server.requests(VERBACK).get(0).get("developerPayload").getAsString());
    }
}
