/*
 * Describes a reward of one type whose amount determineValue() rolls once, inclusive between min
 * and max. makeDouble() can double that amount once. present() resets both flags so the next round
 * rolls afresh, zeroes Env.presentSecondsPlayedSinceLast and calls Env.synchronize().
 */
package one.gangof.jellyinc.presents;

import com.badlogic.gdx.math.MathUtils;

import one.gangof.jellyinc.Env;

public abstract class Present {
    public enum Types {
        Coins,
        Gems,
        CoinMagnetPowerup,
        InvinciblePowerup,
        FlyPowerup;
    }

    private Types type;
    private int value;
    private int min;
    private int max;
    private boolean canBeDoubled;

    private boolean valueDetermined;

    public Present(Types type, int min, int max) {
        this.type = type;
        this.min = min;
        this.max = max;
        this.canBeDoubled = true;
        this.valueDetermined = false;
    }

    public Types getType() {
        return type;
    }

    public void determineValue() {
        if (!valueDetermined) {
            // The roll is kept until present() clears valueDetermined, so repeated calls leave the
            // same amount.
            value = MathUtils.random(min, max);
            valueDetermined = true;
        }
    }

    public int getValue() {
        return value;
    }

    public void present() {
        canBeDoubled = true;
        valueDetermined = false;
        Env.presentSecondsPlayedSinceLast = 0;
        Env.synchronize();
    }

    public void makeDouble() {
        this.value = this.value * 2;
        // Doubling stays blocked until present() sets this flag back to true.
        this.canBeDoubled = false;
    }

    public boolean canBeDoubled() {
        return canBeDoubled;
    }
}
