/*
 * Reports a purchase to the server and, once accepted, consumes it through Huawei IAP.
 * orderInfoReport posts the OrderInfo to the Huawei order path; on success it marks the
 * OrderManager cache as done, logs the order and asks the IAP client to consume the purchase by
 * its token, logging the outcome. On failure, an ApiException also marks the cache done, while any
 * other error shows a toast and leaves the cached order for a later cacheQuery to retry.
 */
package com.norvano.fgysdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.support.api.client.Status;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.network.ApiException;

public class Utils{
    /**
     * 订单信息上报
     */
    public static void orderInfoReport(final Context ctx, final OrderInfo ordermessage) {
        Log.e("BACKURL", FgyApiConstants.ACTION_HUAWEIORDERINFO);
       HttpRequestClient.sendPostRequest(FgyApiConstants.ACTION_HUAWEIORDERINFO, ordermessage, Object.class, new HttpRequestClient.ResultHandler<Object>(ctx) {
           @Override
           public void onSuccess(Object data) {
               Log.e("订单缓存","删除订单缓存1");
               // This literal must match OrderManager's cache key; it writes the "noOrder" marker
               // rather than deleting the entry.
               OrderManager.getInstance().removeData("cachehuaweiorder");
               Log.e("huawei_order_msg", "applicationId:" + ordermessage.getApplicationId() +
                       "productId:" + ordermessage.getProductId() +
                       "orderId:" + ordermessage.getOrderId() +
                       "developerPayload:" + ordermessage.getDeveloperPayload() +
                       "payOrderId:" + ordermessage.getPayOrderId() +
                       "packageName:" + ordermessage.getPackageName() +
                       "price:" + ordermessage.getPrice() +
                       "purchaseToken:" + ordermessage.getPurchaseToken());

               // Consumption is requested only after the server accepted the report, so a failed
               // report leaves the purchase unconsumed.
               ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
               req.setPurchaseToken(ordermessage.getPurchaseToken());
               Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(ctx).consumeOwnedPurchase(req);
               task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                   @Override
                   public void onSuccess(ConsumeOwnedPurchaseResult result) {
                       Log.e("确认订单状态", "Status:" + result.getStatus() + "returnCode:" + result.getReturnCode());
                   }
               }).addOnFailureListener(new OnFailureListener() {
                   @Override
                   public void onFailure(Exception e) {
                       // Failures that are not IapApiException are dropped without a log.
                       if (e instanceof IapApiException) {
                           IapApiException iapApiException = (IapApiException) e;
                           Status status = iapApiException.getStatus();
                           int returnCode = iapApiException.getStatusCode();
                           Log.e("确认订单状态1", "Status:" + status + "returnCode:" + returnCode);
                       }
                   }
               });

           }

           @Override
           public void onFailure(Throwable throwable) {
               // An ApiException ends the retry cycle just like success, but the purchase is not
               // consumed in this branch.
               if(throwable instanceof ApiException){
                   Log.e("订单缓存","删除订单缓存2");
                   OrderManager.getInstance().removeData("cachehuaweiorder");
               }else{
                   // Other errors keep the cache entry, so the same order is sent again on a later
                   // cacheQuery.
                   Toast.makeText(ctx, "网络连接失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
                   Log.e("HUAWEIPAYReport", "网络连接失败，请检查您的网络连接");
               }
           }
       });
    }
}
