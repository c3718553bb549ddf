/*
 * Drives KLSDK from a bare Activity and checks what it does around a session. The tests cover
 * which calls show or hide the HMS float window, which reports reach SdkServer, and what
 * certificate data each login mode returns. They also check how the update dialog after a login
 * behaves when the update is optional and when it is forced. Tests set fields such as newversion,
 * selflogin or updatetype on server before calling the SDK.
 */
package com.norvano;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.norvano.constants.AppConfig;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.view.UpdataDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityJobsTest extends SdkTestBase {
    private ResCertificate certificate;

    /**
     * Shared by both update tests: with newversion set, a Huawei login must lead to a showing
     * UpdataDialog whose text equals server.updatecontent. The dialog is polled for with waitFor
     * because it does not appear synchronously with the login callback.
     */
    private Dialog updateDialogAfterLogin() throws InterruptedException {
        server.newversion = true;
        huaweiLogin("id-token-update");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(AppConfig.resourceId(activity, "updata_content", "id"));
        assertEquals(server.updatecontent, content.getText().toString());
        return dialog;
    }

    @Test
    public void onCreateShowsTheFloatWindowAndReportsActive() throws Exception {
        // Hides the window first, so the visibility asserted next can only come from onCreate.
        new BuoyClient().hideFloatWindow();
        KLSDK.getInstance().onCreate(activity);
        assertTrue(BuoyClient.isFloatWindowVisible());
        // The active report is not sent synchronously, so the test polls until one request carries
        // event active with an empty oaid.
        waitFor(() -> server.requests("/api/adv/HwInfo").stream()
                .anyMatch(r -> r.get("event").getAsString().equals("active") && r.get("oaid").getAsString().isEmpty()));
    }

    @Test
    public void enterServerKeepsTheGameBeginTransactionAndOtherScenesOnlyLog() {
        RoleData role = new RoleData();
        role.setScene_Id("levelUp");
        KLSDK.getInstance().setExtData(activity, role);
        // The transaction id is read after a levelUp scene. The enterServer call that follows must
        // leave a non-null id that differs from that first value.
        Object before = ReflectionHelpers.getStaticField(FgysdkClient.class, "transactionId");
        role.setScene_Id("enterServer");
        KLSDK.getInstance().setExtData(activity, role);
        Object kept = ReflectionHelpers.getStaticField(FgysdkClient.class, "transactionId");
        assertNotNull(kept);
        assertNotEquals(before, kept);
    }

    @Test
    public void certificateInSelfLoginModeComesFromTheServer() throws Exception {
        // In selflogin mode the certificate comes back asynchronously, with result true, message
        // ok, isautonym 0 and isnonage 1.
        server.selflogin = 1;
        init();
        login();
        KLSDK.getInstance().getCertificateData(activity, c -> certificate = c);
        waitFor(() -> certificate != null);
        assertTrue(certificate.isResult());
        assertEquals("ok", certificate.getMsg());
        assertEquals(0, certificate.getIsautonym());
        assertEquals(1, certificate.getIsnonage());
    }

    @Test
    public void certificateInHuaweiModeSetsTheTrialProcessAndGivesThePlayersState() {
        // In the default mode the callback runs synchronously, since no waitFor precedes the
        // asserts. Afterwards the trial process held by PlayersClient answers a failed real-name
        // check with the 请实名 toast.
        KLSDK.getInstance().getCertificateData(activity, c -> certificate = c);
        assertEquals(0, certificate.getIsautonym());
        assertEquals(1, certificate.getIsnonage());
        PlayersClient.getGameTrialProcess().onCheckRealNameResult(false);
        assertEquals("请实名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalUpdateClosesOnNext() throws Exception {
        // SdkTestBase does not reset FgysdkClient's static selectUpdataDialog, so it is cleared
        // here before the login.
        ReflectionHelpers.setStaticField(FgysdkClient.class, "selectUpdataDialog", null);
        Dialog dialog = updateDialogAfterLogin();
        click(dialog, "next_button_updata");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasNoNextAndOpensTheVersionUrl() throws Exception {
        // updatetype "1" makes the update forced: the next button must be GONE, the dialog must
        // not be cancelable, and the update button must start an ACTION_VIEW Intent for
        // server.versionurl.
        server.updatetype = "1";
        Dialog dialog = updateDialogAfterLogin();
        assertEquals(View.GONE, dialog.findViewById(AppConfig.resourceId(activity, "next_button_updata", "id")).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, "button_updata");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.versionurl, open.getDataString());
    }

    @Test
    public void pauseHidesAndResumeShowsTheFloatWindow() {
        // No init or login comes first; the float window follows onPause and onResume on their
        // own.
        KLSDK.getInstance().onPause(activity);
        assertFalse(BuoyClient.isFloatWindowVisible());
        KLSDK.getInstance().onResume(activity);
        assertTrue(BuoyClient.isFloatWindowVisible());
    }
}
