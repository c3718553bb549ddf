/*
 * Shows a login form and posts the entered account and password to the login endpoint. On success
 * it stores the reply, reports it to the game through KLSDK and remembers the account before
 * closing. On failure it stays open and shows the error.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.constants.AppConfig;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.manager.AccountManager;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.utils.AccountPreference;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

// Self-run account login screen.
public class KLLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and views are found by name, so the kl_login layout must hold views with the
        // ids account, password and login.
        setContentView(AppConfig.resourceId(this, "kl_login", "layout"));
        EditText account = findViewById(AppConfig.resourceId(this, "account", "id"));
        EditText password = findViewById(AppConfig.resourceId(this, "password", "id"));
        findViewById(AppConfig.resourceId(this, "login", "id")).setOnClickListener(v -> {
            // Only the account is trimmed: a blank or space-only account is rejected, while spaces
            // in a password are sent as typed.
            String uname = account.getText().toString().trim();
            String pwd = password.getText().toString();
            if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort(this, "请输入账号和密码");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("uname", uname);
            params.put("pwd", pwd);
            // The result callbacks arrive on the main thread, so the toast and finish calls below
            // run where the UI allows them.
            HttpRequestClient.sendPostRequest("/Api/Common/Login", params, LoginMessage.class,
                    new HttpRequestClient.ResultHandler<LoginMessage>(this) {
                        @Override
                        public void onSuccess(LoginMessage result) {
                            // Stored first, because wrapLoginInfo reads the message back from
                            // AccountManager.
                            AccountManager.setLoginMessage(result);
                            FgysdkClient.updateVersion(KLSDK.getInstance().getContext());
                            KLSDK.getInstance().wrapLoginInfo();
                            new AccountPreference(KLLoginActivity.this).saveAccount(result.getUname(), result.getPsd(), result.getUid());
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Shows the server's msg for an ApiException, otherwise the network or
                            // parse error's message; overriding onFailure replaces the default
                            // logging.
                            ToastUtils.showShort(KLLoginActivity.this, e.getMessage());
                        }
                    });
        });
    }
}
