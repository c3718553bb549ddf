// Stand-in for Huawei Mobile Services: floating buoy; visibility is shared by all clients.
package com.huawei.hms.jos.games;

public class BuoyClient {
    private static volatile boolean visible;

    public void showFloatWindow() {
        visible = true;
    }

    public void hideFloatWindow() {
        visible = false;
    }

    public static boolean isFloatWindowVisible() {
        return visible;
    }
}
