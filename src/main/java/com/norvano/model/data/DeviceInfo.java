/*
 * Captures device and app details once, at construction, into final fields with no getters. Field
 * initializers run before the constructor body, so oaid copies AppConstants.OAID as it stands at
 * that moment; a later change to OAID does not reach existing instances.
 */
package com.norvano.model.data;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.norvano.constants.AppConstants;
import com.norvano.utils.Utils;
import com.obvovik.fjwx.huawei.BuildConfig;

/** 初始化上报的设备信息 */
public class DeviceInfo {
    private final String deviceid;
    private final String model = Build.MODEL;
    private final String osver = Build.VERSION.RELEASE;
    private final String packagename;
    private final String versioncode = String.valueOf(BuildConfig.VERSION_CODE);
    private final String agent;
    private final String oaid = AppConstants.OAID;

    public DeviceInfo(Context context) {
        deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        packagename = context.getPackageName();
        agent = Utils.getAgent(context);
    }
}
