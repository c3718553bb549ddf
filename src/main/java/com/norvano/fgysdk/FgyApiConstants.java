/*
 * Relative endpoint paths the SDK calls; the mutable Huawei order path is the one Utils posts
 * cached purchases to.
 */
package com.norvano.fgysdk;

public class FgyApiConstants {
    /**
     * 参数上报
     */
    public static final String ACTION_FUSIONREPORT = "/api/adv/HwInfo";

    public static final String ACTION_FUSIONINIT =  "/Api/Common/FusionInit";

    public static final String ACTION_FUSIONLOGIN = "/Api/Common/FusionLogin";
    /**
     * 支付
     */
    public static final String ACTION_FUSIONPAY =  "/Api/Member/FusionPay";

    public static String ACTION_HUAWEIORDERINFO = "/Api/PayBack/VerBack/vm/huawei";

}
