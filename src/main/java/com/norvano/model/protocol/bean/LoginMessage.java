/*
 * Getter-only login reply; KLLoginActivity stores it in AccountManager and saves its uname, psd
 * and uid.
 */
package com.norvano.model.protocol.bean;

public class LoginMessage {
    private String uid;
    private String uname;
    private String psd;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPsd() {
        return psd;
    }
}
