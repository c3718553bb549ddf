// Stand-in for Huawei Mobile Services: sign-in; a result intent with an "idToken" extra signs in.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public final class HuaweiIdAuthManager {
    public static final int SIGN_IN_FAILED = 2002;
    private static volatile AuthHuaweiId signedIn;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (TextUtils.isEmpty(idToken)) {
            return Task.fromException(new ApiException(new Status(SIGN_IN_FAILED)));
        }
        signedIn = new AuthHuaweiId(idToken);
        return Task.fromResult(signedIn);
    }

    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }
}
