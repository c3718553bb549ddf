/*
 * Keeps one signed-in account in the private preferences file kl_account. Each saveAccount call
 * overwrites uname, psd and uid together in a single asynchronous apply.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 保存登录过的账号 */
public class AccountPreference {
    private final SharedPreferences preferences;

    public AccountPreference(Context context) {
        preferences = context.getSharedPreferences("kl_account", Context.MODE_PRIVATE);
    }

    public void saveAccount(String uname, String psd, String uid) {
        preferences.edit().putString("uname", uname).putString("psd", psd).putString("uid", uid).apply();
    }
}
