/*
 * Reads a value from this app's own manifest meta-data and returns it as text.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
    /** 渠道号：manifest 的 meta-data "agent"，没有时为 "" */
    public static String getAgent(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Covers both a manifest with no meta-data block and one without the agent entry. A
            // numeric value becomes its decimal text, for example 1024 gives "1024".
            if (info.metaData != null && info.metaData.get("agent") != null) {
                return String.valueOf(info.metaData.get("agent"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Any lookup failure is logged and ends in the same empty result as a missing entry.
            LogUtil.e("getAgent: " + e.getMessage());
        }
        return "";
    }
}
