// Stand-in for Huawei Mobile Services: IAP entry point with a test payment switch.
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    static boolean pay;

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }

    public static void payForTest(boolean pay) {
        Iap.pay = pay;
    }
}
