// Stand-in for Huawei Mobile Services: purchase data parsed from JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    public InAppPurchaseData(String json) throws JSONException {
        // Only checks that the text parses, while HMS also exposes the parsed fields.
        new JSONObject(json);
    }
}
