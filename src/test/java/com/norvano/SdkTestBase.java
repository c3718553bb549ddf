/*
 * Base class for every SDK test. Before each test it starts a fresh SdkServer, points
 * AppConfig.BASE_URL at it, puts back the statics a test may have changed and builds a bare
 * Activity that plays the game. After each test it stops the server. Helpers run the common flows:
 * init and login with their callbacks stored in fields, clicks by resource name, and the Huawei
 * login either up to the open sign-in screen or through its result.
 */
package com.norvano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.fgysdk.OrderManager;
import com.norvano.model.data.LoginMessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A game's Activity calling KLSDK against the server stand-in; SDK statics are reset as at a new start. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected Activity activity;
    /**
     * Set only by the init callback; a test that calls init twice nulls it first so waitFor sees
     * the second answer.
     */
    protected String initAnswer;
    /**
     * Set by the login callback; null means the game has not been given a login.
     */
    protected LoginMessageInfo loginInfo;

    @Before
    public void startGame() {
        server = SdkServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        // Statics keep their values from test to test in one JVM, so each one a test may change is
        // put back here.
        AppConfig.SELFLOGIN = 0;
        AppConfig.isThirdSDK = true;
        AppConstants.is_auth = "0";
        AppConstants.isautonym = 0;
        FgysdkClient.isLogin = 0;
        Iap.payForTest(false);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(IapClient.class, "OWNED")).clear();
        ReflectionHelpers.setStaticField(OrderManager.class, "orderManager", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the SDK's requests answer from their own threads. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 800 rounds of 25 ms give a condition about 20 seconds before the timed out error. Idling
        // the main looper first runs the callbacks that request threads posted to it.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Blocks until the init callback fires. A failed init never calls it and would time out here,
     * so InitTest calls init directly for that case.
     */
    protected void init() throws InterruptedException {
        KLSDK.getInstance().init(activity, msg -> initAnswer = msg);
        waitFor(() -> initAnswer != null);
    }

    protected void login() {
        KLSDK.getInstance().login(activity, info -> loginInfo = info);
    }

    protected void click(Dialog dialog, String id) {
        // The id is resolved by name through AppConfig.resourceId with the test activity, and
        // performClick clicks the view without any touch event.
        dialog.findViewById(AppConfig.resourceId(activity, id, "id")).performClick();
    }

    protected void click(Activity screen, String id) {
        screen.findViewById(AppConfig.resourceId(activity, id, "id")).performClick();
    }

    /** Huawei login as a player would: dialog, ticked box, sign-in screen (8888) answering with an id token. */
    protected void huaweiLogin(String idToken) throws InterruptedException {
        openSignIn();
        // Request code 8888 is the sign-in result KLSDK handles, and the Intent carries only
        // idToken.
        KLSDK.getInstance().onActivityResult(activity, 8888, Activity.RESULT_OK, new Intent().putExtra("idToken", idToken));
        waitFor(() -> loginInfo != null);
    }

    /** The same steps up to the open sign-in screen, which has not answered yet. */
    protected void openSignIn() throws InterruptedException {
        KLSDK.getInstance().onCreate(activity);
        init();
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first login the box must be ticked first, or dialog_login is refused.
        click(dialog, "login_check");
        click(dialog, "dialog_login");
        // The dialog must close, and sign-in must be started for result with code 8888 and left
        // unanswered.
        assertFalse(dialog.isShowing());
        assertEquals(8888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
