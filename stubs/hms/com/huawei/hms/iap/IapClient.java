// Stand-in for Huawei Mobile Services: IAP client keeping owned purchases in memory.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

public class IapClient {
    private static final int APP_ID = 100000001;
    private static final Map<String, JSONObject> OWNED = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    /**
     * Always succeeds, whereas the library fails this task when no account is signed in or the
     * area has no IAP.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.fromResult(new IsEnvReadyResult());
    }

    /**
     * Ignores the request and lists no products, whereas the library returns details for each
     * requested id.
     */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.fromResult(new ProductInfoResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent intent = new Intent("com.huawei.hms.stub.PAY")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.fromResult(new PurchaseIntentResult(new Status(0, intent)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!Iap.pay) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null);
        }
        String productId = data.getStringExtra("productId");
        for (JSONObject owned : new ArrayList<>(OWNED.values())) {
            if (owned.optString("productId").equals(productId)) {
                return new PurchaseResultInfo(OrderStatusCode.ORDER_PRODUCT_OWNED, null);
            }
        }
        try {
            String token = newId();
            JSONObject purchase = new JSONObject()
                    .put("applicationId", APP_ID)
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("productId", productId)
                    .put("payOrderId", newId())
                    .put("price", new BigDecimal(productId).movePointRight(2).intValue())
                    .put("orderId", newId())
                    .put("purchaseToken", token)
                    .put("packageName", context.getPackageName())
                    .put("purchaseState", 0);
            OWNED.put(token, purchase);
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, purchase.toString());
        } catch (Exception e) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_FAILED, null);
        }
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        for (JSONObject owned : new ArrayList<>(OWNED.values())) {
            data.add(owned.toString());
        }
        // Every signature is an empty string; the library returns a signature per purchase.
        return Task.fromResult(new OwnedPurchasesResult(data, new ArrayList<>(Collections.nCopies(data.size(), ""))));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (req.getPurchaseToken() == null || OWNED.remove(req.getPurchaseToken()) == null) {
            return Task.fromException(new IapApiException(new Status(OrderStatusCode.ORDER_STATE_FAILED)));
        }
        return Task.fromResult(new ConsumeOwnedPurchaseResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS)));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
