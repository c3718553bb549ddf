/*
 * Ends the game: exitApp finishes KLSDK's recorded Activity if there is one, then kills the
 * current process either way.
 */
package com.norvano.manager;

import android.app.Activity;

import com.norvano.KLSDK;

public class KLAppManager {
    private static final KLAppManager INSTANCE = new KLAppManager();

    public static KLAppManager getInstance() {
        return INSTANCE;
    }

    /** 关闭游戏界面并结束进程 */
    public void exitApp() {
        if (KLSDK.getInstance().getContext() instanceof Activity) {
            ((Activity) KLSDK.getInstance().getContext()).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
