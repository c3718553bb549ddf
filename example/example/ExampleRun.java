/*
 * Starts SdkServer and points AppConfig.BASE_URL at it, then builds ExampleGameActivity under
 * Robolectric and waits for the init answer. It prints that answer, the number of init requests
 * the server saw, and whether a dialog is showing.
 */
package example;

import android.app.Dialog;
import android.os.Looper;

import com.norvano.constants.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the example game under Robolectric against the server stand-in: mvn -B test -Dtest=ExampleRun */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void play() throws Exception {
        SdkServer server = SdkServer.start();
        // Must precede building the Activity, because each request reads BASE_URL at the moment it
        // is sent.
        AppConfig.BASE_URL = server.baseUrl();
        try {
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            // Polls at most 100 times at 50 ms, about five seconds; idling the main looper runs
            // callbacks posted to it, such as the ones HttpRequestClient posts.
            for (int i = 0; i < 100 && ExampleGameActivity.initAnswer == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("init answer: " + ExampleGameActivity.initAnswer + " (from the server stand-in at "
                    + server.baseUrl() + ", FusionInit requests: " + server.requests("/Api/Common/FusionInit").size() + ")");
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("login dialog shows: " + (dialog != null && dialog.isShowing()));
        } finally {
            // Runs even when an exception is thrown above, so the server is always shut down.
            server.stop();
        }
    }
}
