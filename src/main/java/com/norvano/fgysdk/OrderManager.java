/*
 * Caches one pending Huawei purchase as JSON in private SharedPreferences and replays it to the
 * server later. getInstance lazily builds one shared instance and opens the preferences file, so
 * KLSDK's context must be ready before the first call. cacheQuery hands any cached JSON to
 * payResult, which waits ten seconds on a new thread, rebuilds an OrderInfo and passes it to
 * Utils.orderInfoReport. That report calls removeData, which overwrites the entry with "noOrder"
 * so a later cacheQuery skips it.
 */
package com.norvano.fgysdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norvano.KLSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    static OrderManager orderManager;
    /**
     * Utils clears the cache with the same literal string, so both must change together.
     */
    final String keyCache_huawei = "cachehuaweiorder";
    static  SharedPreferences sharehuawei;
    final static String filename_huawei = "huaweiorder_message";

    public static OrderManager getInstance() {
        if (checkInit()) {
            // The preferences are opened only when checkInit has just created the instance; later
            // calls reuse the static field.
            sharehuawei = KLSDK.getInstance().getContext().getSharedPreferences (filename_huawei, Context.MODE_PRIVATE);
        }
        return orderManager;
    }

    /**
     * 保存订单信息
     * @param key
     * @param value
     */
    public void saveData(final String key, final String value){
        SharedPreferences.Editor editor = sharehuawei.edit();
        // An empty or null value is ignored, leaving any earlier entry in place.
        if(!TextUtils.isEmpty(value)){
            Log.e("订单缓存",value);
            editor.putString(key,value);
            editor.apply();
        }
    }
    /**
     * 获取订单信息
     * @param key
     */
    public String getData(final String key){
        return  sharehuawei.getString(key,"");
    }
    public void removeData(final String key){
        // Nothing happens when no entry exists; otherwise the entry is replaced with the marker
        // rather than deleted.
        if(TextUtils.isEmpty(getData(key))){

        }else{
            SharedPreferences.Editor editor = sharehuawei.edit();
            editor.putString(key,"noOrder");
            editor.apply();
        }
    }
    /**
     * 验证订单
     */
    public void payResult(final String cacheorderjson) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    if(!cacheorderjson.equals("noOrder")){
                        JSONObject orderob = new JSONObject(cacheorderjson);
                        OrderInfo orderMessage = new OrderInfo();
                        // applicationId and price must be JSON integers; a missing or non-numeric
                        // field throws JSONException, which the catch below logs, and the order is
                        // not reported.
                        orderMessage.setApplicationId(String.valueOf(orderob.getInt("applicationId")));
                        orderMessage.setDeveloperPayload(orderob.getString("developerPayload"));
                        orderMessage.setProductId(orderob.getString("productId"));
                        orderMessage.setPayOrderId(orderob.getString("payOrderId"));
                        orderMessage.setPrice(String.valueOf(orderob.getInt("price")));
                        orderMessage.setOrderId(orderob.getString("orderId"));
                        orderMessage.setPurchaseToken(orderob.getString("purchaseToken"));
                        orderMessage.setPackageName(orderob.getString("packageName"));
                        // Only purchaseState 0 is reported; any other state leaves the cache
                        // untouched.
                        if (orderob.getInt("purchaseState") == 0) {
                            Log.e("Ordermsg","补单开始");
                            Utils.orderInfoReport(KLSDK.getInstance().getContext(), orderMessage);
                        }
                    }
                } catch (InterruptedException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 验证是否有订单信息
     */
    public void cacheQuery(){
        String cacheordermsg = getData(keyCache_huawei);
        if(!TextUtils.isEmpty(cacheordermsg)){
            payResult(getData(keyCache_huawei));
        }

    }
    private static boolean checkInit() {
        if (orderManager == null) {
            orderManager = new OrderManager();
            return true;
        }
        return false;
    }
}
