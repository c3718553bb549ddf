package com.obvovik.fjwx.huawei;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvovik.fjwx.huawei";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 437;
  public static final String VERSION_NAME = "4.3.7";
}
