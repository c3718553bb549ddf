/*
 * Read-only holder of six strings with no setters or constructor arguments, so values can only be
 * written into the fields directly, as Gson's fromJson does.
 */
package com.norvano.fgysdk.model.data;

public class Fgpy {
    private String payself;
    private String uid;
    private String orderid;
    private String amount;
    private String purl;
    private String ret;

    public String getPayself() {
        return payself;
    }

    public String getUid() {
        return uid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getAmount() {
        return amount;
    }

    public String getPurl() {
        return purl;
    }

    public String getRet() {
        return ret;
    }
}
