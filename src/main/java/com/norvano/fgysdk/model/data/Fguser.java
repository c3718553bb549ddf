/*
 * Holds seven string values for a user session with plain getters and setters. None is validated,
 * derived from another field or given a default, so an unset field reads as null.
 */
package com.norvano.fgysdk.model.data;

public class Fguser {
    private String token;
    private String ssoid;
    private String ts;
    /**
     * Each sign field is stored next to the value it accompanies; nothing here computes or checks
     * it.
     */
    private String playerSSign;
    private String playerLevel;
    private String openId;
    private String openIdSign;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getPlayerSSign() {
        return playerSSign;
    }

    public void setPlayerSSign(String playerSSign) {
        this.playerSSign = playerSSign;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenIdSign() {
        return openIdSign;
    }

    public void setOpenIdSign(String openIdSign) {
        this.openIdSign = openIdSign;
    }
}
