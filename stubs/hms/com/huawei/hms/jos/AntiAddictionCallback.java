// Stand-in for Huawei Mobile Services: anti-addiction exit callback.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
