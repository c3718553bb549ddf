/*
 * Checks KLSDK.init against SdkServer. A normal start stores the server's session and token and
 * answers SUCCESS. An unreachable server shows the network toast and leaves the callback
 * unanswered. With is_auth "1", init starts Perlate.
 */
package com.norvano;

import android.Manifest;
import android.app.Activity;

import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.ui.activity.Perlate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestBase {
    @Test
    public void initKeepsTheSessionTheServerIssuedAndAnswersSuccess() throws Exception {
        init();
        assertEquals("SUCCESS", initAnswer);
        assertEquals(server.sessid, AppConstants.Sessid);
        assertEquals(server.token, AppConstants.Token);
        // No screen is started while is_auth stays "0", the value SdkTestBase sets.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void initWithoutServerShowsTheNetworkToast() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the request fails quickly instead
        // of waiting for a timeout.
        AppConfig.BASE_URL = "http://127.0.0.1:1";
        KLSDK.getInstance().init(activity, msg -> initAnswer = msg);
        waitFor(() -> "网络连接失败，请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(initAnswer);
    }

    @Test
    public void initWithAuthOpensPerlateWhichAsksPhoneStateAndCloses() throws Exception {
        AppConstants.is_auth = "1";
        init();
        // Builds Perlate from the Intent that init started and then answers its permission request
        // by hand, since Robolectric shows no prompt; finishing is the only effect that is
        // checked.
        Activity perlate = Robolectric.buildActivity(Perlate.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(perlate).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked);
        perlate.onRequestPermissionsResult(shadowOf(perlate).getLastRequestedPermission().requestCode, asked, new int[]{0});
        assertTrue(perlate.isFinishing());
    }
}
