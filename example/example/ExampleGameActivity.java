/*
 * Drives the SDK from a game screen: it registers init, forwards the Activity's create, resume,
 * pause and activity-result events to KLSDK, and keeps the init message and login info in static
 * fields. Code outside the Activity, such as ExampleRun, reads those fields after the screen is
 * built.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvano.KLSDK;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.InitListener;
import com.norvano.model.data.LoginMessageInfo;

/** A game's Activity as a game links the SDK: init, onCreate, login once init succeeds. */
public class ExampleGameActivity extends Activity {
    public static String initAnswer;
    public static LoginMessageInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login is requested only from inside the init success callback, so it never starts before
        // init has answered.
        KLSDK.getInstance().init(this, new InitListener() {
            @Override
            public void Success(String msg) {
                initAnswer = msg;
                KLSDK.getInstance().login(ExampleGameActivity.this, new IDdtListener<LoginMessageInfo>() {
                    @Override
                    public void onSuccess(LoginMessageInfo info) {
                        loginInfo = info;
                    }
                });
            }
        });
        // Runs right after init is registered, not after it answers; both calls record this
        // Activity as KLSDK's context.
        KLSDK.getInstance().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLSDK.getInstance().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
