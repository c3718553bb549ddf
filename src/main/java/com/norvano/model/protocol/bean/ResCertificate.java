/*
 * Certificate-check reply carrying its own result and msg alongside the two int flags isautonym
 * and isnonage, which read 0 when unset. KLSDK.getCertificateData delivers it to the game's
 * IDdtListener.
 */
package com.norvano.model.protocol.bean;

public class ResCertificate {
    private int isautonym;
    private int isnonage;
    private boolean result;
    private String msg;

    public int getIsautonym() {
        return isautonym;
    }

    public void setIsautonym(int isautonym) {
        this.isautonym = isautonym;
    }

    public int getIsnonage() {
        return isnonage;
    }

    public void setIsnonage(int isnonage) {
        this.isnonage = isnonage;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
