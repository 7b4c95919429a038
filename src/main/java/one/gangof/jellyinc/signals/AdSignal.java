/*
 * A signal whose Integer payload is one of the four codes defined below, each naming an ad-related
 * reward.
 */
package one.gangof.jellyinc.signals;

import com.badlogic.ashley.signals.Signal;

public class AdSignal extends Signal<Integer> {
    public final static int REWARD_CONTINUE = 1;
    public final static int REWARD_COINS = 2;
    public final static int REWARD_SKIP_CHALLENGE = 3;
    public final static int DOUBLE_PRESENT = 4;
}
