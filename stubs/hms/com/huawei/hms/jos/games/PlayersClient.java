// Stand-in for Huawei Mobile Services: player info for the account last signed in.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import java.util.UUID;

public class PlayersClient {
    private static GameTrialProcess gameTrialProcess;

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) {
            return Task.fromException(new ApiException(new Status(HuaweiIdAuthManager.SIGN_IN_FAILED)));
        }
        return Task.fromResult(new Player(account.getIdToken()));
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        return Task.fromResult("{\"transactionId\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}");
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        return Task.fromResult(new PlayerExtraInfo(account == null ? null : new Player(account.getIdToken()).getPlayerId()));
    }

    public void setGameTrialProcess(GameTrialProcess process) {
        gameTrialProcess = process;
    }

    public static GameTrialProcess getGameTrialProcess() {
        return gameTrialProcess;
    }
}
