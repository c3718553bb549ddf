/*
 * Walks a player through KLSDK login. It covers the login dialog with its agreement checkbox and
 * document links, and the HMS sign-in screen started for request code 8888 together with its
 * answer. It also checks the FusionLogin request and what the game receives. In selflogin mode it
 * drives the SDK's own login form instead. Finally it tests how exit and switchAccount behave
 * before and after a login.
 */
package com.norvano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.hms.jos.games.Games;
import com.norvano.constants.AppConfig;
import com.norvano.jmdsb.and.wxapi.WXEntryActivity;
import com.norvano.listener.IKLUserListener;
import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.ui.activity.KLProvicyActivity;
import com.norvano.ui.activity.KLProvicyActivityUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SdkTestBase {
    @Test
    public void huaweiLoginGivesTheGameTheServersAccountForThePlayer() throws Exception {
        huaweiLogin("id-token-7");
        String playerId = Games.getPlayersClient(activity).getCurrentPlayer().getResult().getPlayerId();
        // The sign field of the FusionLogin request is Base64-encoded JSON; decoding it shows that
        // the id token and the HMS player id are both sent.
        JsonObject sign = com.google.gson.JsonParser.parseString(new String(Base64.getDecoder().decode(
                server.requests("/Api/Common/FusionLogin").get(0).get("sign").getAsString()))).getAsJsonObject();
        assertEquals("id-token-7", sign.get("IdToken").getAsString());
        assertEquals(playerId, sign.get("playerId").getAsString());
        // The game gets uname hw_ plus the player id, and uid is the absolute hashCode of that id.
        // For example, player id "p" hashes to 112, which gives uid "112".
        assertEquals("hw_" + playerId, loginInfo.getUname());
        assertEquals(String.valueOf(Math.abs(playerId.hashCode())), loginInfo.getUid());
        // The same name is stored under uname in kl_account, the file AccountPreference writes.
        assertEquals(loginInfo.getUname(), activity.getSharedPreferences("kl_account", 0).getString("uname", null));
        // A register report and exactly one SdkUpdate request follow the login in the background,
        // so both are polled for.
        waitFor(() -> server.requests("/api/adv/HwInfo").stream().anyMatch(r -> r.get("event").getAsString().equals("register"))
                && server.requests("/Api/Common/SdkUpdate").size() == 1);
    }

    @Test
    public void failedFusionLoginShowsTheToastAndTheDialogAgain() throws Exception {
        openSignIn();
        // Stopping the server before the sign-in answer makes the FusionLogin request fail. The
        // dialog must then show again with a toast, and the game must get no login.
        server.stop();
        KLSDK.getInstance().onActivityResult(activity, 8888, Activity.RESULT_OK, new Intent().putExtra("idToken", "id-token-down"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(dialog::isShowing);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(loginInfo);
        // The reshown dialog can start sign-in again with request code 8888.
        click(dialog, "dialog_login");
        assertEquals(8888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void firstLoginWithUntickedBoxIsRefused() throws Exception {
        init();
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first login the checkbox starts unticked, so dialog_login only shows a toast; it
        // neither closes the dialog nor starts sign-in.
        click(dialog, "dialog_login");
        assertEquals("请勾选阅读用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void refusedSignInShowsTheDialogAgain() throws Exception {
        init();
        login();
        Dialog first = ShadowDialog.getLatestDialog();
        // A cancelled sign-in builds a new dialog instead of reshowing the first one. exit still
        // returns true because no login finished.
        KLSDK.getInstance().onActivityResult(activity, 8888, Activity.RESULT_CANCELED, new Intent());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertTrue(KLSDK.getInstance().exit(activity, null));
    }

    @Test
    public void dialogLinksOpenTheDocumentsAndCancelExits() throws Exception {
        init();
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "user_xieyi");
        click(dialog, "yinsi");
        // getNextStartedActivity returns the latest start first, so the first Intent read comes
        // from yinsi and the second from user_xieyi.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(KLProvicyActivityUser.class.getName(), user.getComponent().getClassName());
        assertEquals(KLProvicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen built from the yinsi Intent must show text beginning with 隐私政策.
        Activity shown = Robolectric.buildActivity(KLProvicyActivity.class, privacy).setup().get();
        TextView text = shown.findViewById(AppConfig.resourceId(activity, "provicy_text", "id"));
        assertTrue(text.getText().toString().startsWith("隐私政策"));
        // dialog_cancel finishes the game Activity and kills the process; ShadowProcess records
        // the kill instead of ending the test JVM.
        click(dialog, "dialog_cancel");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void selfLoginPostsTheFormAndGivesTheGameTheAccount() throws Exception {
        server.selflogin = 1;
        init();
        login();
        Activity form = Robolectric.buildActivity(KLLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText account = form.findViewById(AppConfig.resourceId(activity, "account", "id"));
        EditText password = form.findViewById(AppConfig.resourceId(activity, "password", "id"));
        account.setText("player1");
        // With only the account filled in, the form shows a toast and no Login request is sent.
        // Once both fields are set, the game gets the typed name with its absolute hashCode as
        // uid, and the form finishes.
        click(form, "login");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/Api/Common/Login").isEmpty());
        password.setText("secret");
        click(form, "login");
        waitFor(() -> loginInfo != null);
        assertEquals("player1", loginInfo.getUname());
        assertEquals(String.valueOf(Math.abs("player1".hashCode())), loginInfo.getUid());
        assertTrue(form.isFinishing());
    }

    @Test
    public void exitIsAllowedOnlyBeforeAHuaweiLogin() throws Exception {
        // exit returns true before any login and false once a Huawei login has finished.
        assertTrue(KLSDK.getInstance().exit(activity, null));
        huaweiLogin("id-token-exit");
        assertFalse(KLSDK.getInstance().exit(activity, null));
    }

    @Test
    public void switchAccountLogsOutTheUserAndInSelfLoginModeTheGivenListener() throws Exception {
        List<Object> user = new ArrayList<>();
        List<Object> given = new ArrayList<>();
        IKLUserListener givenListener = given::add;
        KLSDK.getInstance().setUserListener(user::add);
        // The listener set through setUserListener gets success on every switchAccount call. The
        // listener passed to switchAccount is called only after an init with selflogin 1.
        KLSDK.getInstance().switchAccount(givenListener);
        assertEquals(List.of("success"), user);
        assertTrue(given.isEmpty());
        server.selflogin = 1;
        init();
        KLSDK.getInstance().switchAccount(givenListener);
        assertEquals(List.of("success", "success"), user);
        assertEquals(List.of("success"), given);
    }

    @Test
    public void weChatEntryOpensAndCloses() {
        // WXEntryActivity finishes during its own setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
