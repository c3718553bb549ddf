// Stand-in for Huawei Mobile Services: player whose ids and signs are derived from the id token.
package com.huawei.hms.jos.games.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final String playerId;
    private final String signTs = String.valueOf(System.currentTimeMillis());
    private final String openId;

    public Player(String idToken) {
        playerId = hash(idToken);
        openId = hash("openId:" + idToken);
    }

    private static String hash(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return "Player" + playerId.substring(0, 6);
    }

    public int getLevel() {
        // Always 1; the library reports the player's real level.
        return 1;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return hash(playerId + signTs);
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenIdSign() {
        return hash(openId + signTs);
    }
}
