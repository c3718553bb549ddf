/*
 * Request body with one field, sign, set only through the constructor.
 */
package com.norvano.fgysdk.model.protocol.params;

public class FygLoginParams {
    private String sign;

    public FygLoginParams(String sign) {
        this.sign = sign;
    }
}
