// Stand-in for Huawei Mobile Services: gives the stand-in sign-in intent.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.stub.SIGN_IN");
    }
}
