// Stand-in for Huawei Mobile Services: trial (unverified player) callbacks.
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
    void onCheckRealNameResult(boolean isRealName);

    void onTrialTimeout();
}
