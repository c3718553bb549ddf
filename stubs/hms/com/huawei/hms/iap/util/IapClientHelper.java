// Stand-in for Huawei Mobile Services: reads the IAP return code from a result intent.
package com.huawei.hms.iap.util;

import android.content.Intent;

public final class IapClientHelper {
    private IapClientHelper() {
    }

    public static int parseRespCodeFromIntent(Intent intent) {
        return intent.getIntExtra("returnCode", 0);
    }
}
