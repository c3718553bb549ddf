/*
 * Holds mutable process-wide session and device values in static fields. Strings start empty
 * except is_auth, which starts as "0", and ints start at 0. DeviceInfo copies OAID whenever an
 * instance is built.
 */
package com.norvano.constants;

public class AppConstants {
    public static String Sessid = "";
    public static String Token = "";
    public static String qq = "";
    public static String phone = "";
    public static String customer_qq = "";
    public static String H5LoginLink = "";
    public static String is_auth = "0";
    public static String OAID = "";
    public static String vaid = "";
    public static String aaid = "";
    public static String FINISH_TIME = "";
    public static String TRACKID = "";
    public static String ver_id = "";
    public static int isnonage;
    public static int isautonym;
    public static int appId;
}
