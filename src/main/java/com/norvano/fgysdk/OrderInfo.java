/*
 * Plain data holder for an order report: eight string fields, each with a plain getter and setter
 * and no checks. Null, empty or badly formatted values therefore pass through unchanged.
 */
package com.norvano.fgysdk;

/** 华为订单上报信息 */
public class OrderInfo {
    private String applicationId;
    private String developerPayload;
    private String productId;
    private String payOrderId;
    /**
     * Kept as a string, so any parsing or formatting of the amount is left to the code that reads
     * it.
     */
    private String price;
    private String orderId;
    /**
     * Setters replace values independently; nothing here keeps orderId, payOrderId and
     * purchaseToken consistent with each other.
     */
    private String purchaseToken;
    private String packageName;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
