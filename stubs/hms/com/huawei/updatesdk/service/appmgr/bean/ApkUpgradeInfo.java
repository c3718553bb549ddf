// Stand-in for Huawei Mobile Services: update info (never produced by the stand-in).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
