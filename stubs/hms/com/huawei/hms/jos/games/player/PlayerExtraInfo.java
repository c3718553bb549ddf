// Stand-in for Huawei Mobile Services: extra player info, always not real-named and not adult.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;

    public PlayerExtraInfo(String playerId) {
        this.playerId = playerId;
    }

    public boolean getIsRealName() {
        return false;
    }

    public boolean getIsAdult() {
        return false;
    }

    public String getPlayerId() {
        return playerId;
    }

    /**
     * Fixed at 0 here, while HMS reports the player's play time.
     */
    public long getPlayerDuration() {
        return 0;
    }
}
