// Stand-in for Huawei Mobile Services: IAP environment check result.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
