/*
 * Holds process-wide mutable settings. HttpRequestClient appends each path, which starts with a
 * slash, directly to BASE_URL. resourceId finds a resource by name and returns 0 when none
 * matches.
 */
package com.norvano.constants;

import android.content.Context;

public class AppConfig {
    /** 服务器下发：1 为自有账号登录 */
    public static int SELFLOGIN = 0;
    public static boolean isThirdSDK = true;
    /** 服务器地址，示例与测试指向本机的替身服务 */
    public static String BASE_URL = "https://api.gamesdk.example";

    public static int resourceId(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
