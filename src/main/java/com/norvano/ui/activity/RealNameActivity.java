/*
 * Collects a name and an ID card number and posts them to /Api/Member/RealName. On success it sets
 * AppConstants.isautonym to 1, passes the stored result string to the stored listener and closes.
 * Open it through startRealNameActivity, because that method puts the listener and result in
 * static fields that the submit callback later reads; the Intent itself carries neither.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

// Real-name verification screen.
public class RealNameActivity extends Activity {
    /**
     * Static so the values reach the new Activity instance; a second startRealNameActivity call
     * overwrites both, even before the first screen has answered.
     */
    private static ApiListenerInfo listener;
    private static String result;

    public static void startRealNameActivity(Context ctx, int type, ApiListenerInfo listener, String result) {
        RealNameActivity.listener = listener;
        RealNameActivity.result = result;
        Intent intent = new Intent(ctx, RealNameActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "kl_realname", "layout"));
        EditText name = findViewById(AppConfig.resourceId(this, "realname_name", "id"));
        EditText idcard = findViewById(AppConfig.resourceId(this, "realname_idcard", "id"));
        findViewById(AppConfig.resourceId(this, "realname_submit", "id")).setOnClickListener(v -> {
            String truename = name.getText().toString().trim();
            String card = idcard.getText().toString().trim();
            // Both inputs are trimmed first, so a field holding only spaces counts as empty and no
            // request is sent.
            if (TextUtils.isEmpty(truename) || TextUtils.isEmpty(card)) {
                ToastUtils.showShort(this, "请输入姓名和身份证号");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("truename", truename);
            params.put("idcard", card);
            HttpRequestClient.sendPostRequest("/Api/Member/RealName", params, Object.class,
                    new HttpRequestClient.ResultHandler<Object>(this) {
                        @Override
                        public void onSuccess(Object data) {
                            // Set before the listener runs, so any code the listener calls already
                            // sees the user as verified.
                            AppConstants.isautonym = 1;
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure the screen stays open with the error message shown, so
                            // the user can correct the fields and submit again.
                            ToastUtils.showShort(RealNameActivity.this, e.getMessage());
                        }
                    });
        });
    }
}
