package one.gangof.jellyinc;

/**
 * What the platform offers the game. A watched rewarded ad is reported on Env.signals.ad.
 */
public interface PlatformService {
    enum Reward {
        SkipChallenge
    }

    boolean isRewardedAdLoaded();

    void setNextAdReward(Reward reward);

    void showRewardedAd();
}
