// Stand-in for Huawei Mobile Services: keeps the context used for HMS resources.
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {
    private static Context mContext;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context context) {
        mContext = context;
    }
}
