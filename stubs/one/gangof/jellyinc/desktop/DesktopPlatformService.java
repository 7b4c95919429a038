package one.gangof.jellyinc.desktop;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.PlatformService;
import one.gangof.jellyinc.signals.AdSignal;

/**
 * Stand-in for the ad network, which cannot be had on the desktop: a rewarded ad always counts as
 * loaded and, when shown, is watched to the end at once, so its reward code is dispatched on
 * Env.signals.ad straight away.
 */
public class DesktopPlatformService implements PlatformService {
    private Reward nextAdReward;

    @Override
    public boolean isRewardedAdLoaded() {
        return true;
    }

    @Override
    public void setNextAdReward(Reward reward) {
        this.nextAdReward = reward;
    }

    @Override
    public void showRewardedAd() {
        switch (nextAdReward) {
            case SkipChallenge:
                Env.signals.ad.dispatch(AdSignal.REWARD_SKIP_CHALLENGE);
                break;
        }
    }
}
