/*
 * Getter-only init reply. selflogin is an int, so it reads 0 when absent; per AppConfig.SELFLOGIN,
 * 1 selects self-account login. H5LoginLink alone starts with a capital letter, so under Gson's
 * default naming its JSON key must match that case.
 */
package com.norvano.model.protocol.bean;

public class InitMsg {
    private String sessid;
    private String token;
    private String qq;
    private String phone;
    private int selflogin;
    private String serviceqq;
    private String H5LoginLink;

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public int getSelflogin() {
        return selflogin;
    }

    public String getServiceqq() {
        return serviceqq;
    }

    public String getH5LoginLink() {
        return H5LoginLink;
    }
}
