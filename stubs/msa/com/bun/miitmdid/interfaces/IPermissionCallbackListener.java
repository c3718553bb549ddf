// Stand-in for the MSA OAID SDK's permission callback.
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] grantedPermissions);

    void onDenied(List<String> deniedList);

    void onAskAgain(List<String> askAgainList);
}
