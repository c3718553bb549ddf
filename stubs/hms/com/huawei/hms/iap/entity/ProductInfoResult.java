// Stand-in for Huawei Mobile Services: product info result (no product details).
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult {
    public List<Object> getProductInfoList() {
        return new ArrayList<>();
    }
}
