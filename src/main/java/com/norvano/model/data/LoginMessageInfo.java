/*
 * Game-facing login result; KLSDK.wrapLoginInfo fills uid and uname from the stored LoginMessage
 * and leaves out its psd.
 */
package com.norvano.model.data;

/** 回调给游戏的登录信息 */
public class LoginMessageInfo {
    private String uid;
    private String uname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
