// Stand-in for the MSA OAID SDK: its app certificate is a licence, and this stand-in accepts none.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

public class MdidSdkHelper {
    /** "cert not init or check not pass" */
    public static final int CERT_REFUSED = 1008616;

    public static boolean InitCert(Context context, String pemCert) {
        return false;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return CERT_REFUSED;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return CERT_REFUSED;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(java.util.Collections.<String>emptyList());
    }
}
