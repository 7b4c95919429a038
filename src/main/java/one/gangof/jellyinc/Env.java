/*
 * Holds the game's global state and persists part of it to libGDX preferences. That part is the
 * balances, powerup counts, present timer and each challenge's skip flag. Main sets game, builds
 * the challenges and then calls load, and synchronize writes the same keys back. Both walk game's
 * challenges, so game must be set first. Pending coins and gems live beside the balances until
 * merged.
 */
package one.gangof.jellyinc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

import one.gangof.jellyinc.challenges.Challenge;
import one.gangof.jellyinc.signals.AdSignal;

/**
 * The game's shared state. synchronize() saves what lasts between runs and load() reads it back.
 */
public class Env {
    /**
     * Set at the start of Main.create. load and synchronize dereference it.
     */
    public static Main game;
    public static int coins;
    public static int gems;
    /**
     * Collected but not yet merged into coins and gems.
     */
    public static int intermediateCoins;
    public static int intermediateGems;
    public static Powerups powerups = new Powerups();
    public static float offsetTop = 0;
    /**
     * Pixels per world unit. RenderingSystem divides region sizes and the 480 by 800 view by it.
     */
    public static float meterToPixel = 32;
    public static Color coinColor1 = new Color(1f, 0.8f, 0.1f, 1f);
    public static Signals signals = new Signals();
    public static float presentSecondsPlayedSinceLast;

    public static class Powerups {
        public int coinMagnet;
        public int fly;
        public int invincible;
    }

    public static class Signals {
        public AdSignal ad = new AdSignal();
    }

    public static void synchronize() {
        Preferences preferences = getPreferences();
        preferences.putInteger("coins", coins);
        preferences.putInteger("gems", gems);
        preferences.putInteger("powerupCoinMagnet", powerups.coinMagnet);
        preferences.putInteger("powerupFly", powerups.fly);
        preferences.putInteger("powerupInvincible", powerups.invincible);
        preferences.putFloat("presentSecondsPlayedSinceLast", presentSecondsPlayedSinceLast);
        // One key per challenge id. For example, id 3 is saved as challengeSkipped3.
        for (Challenge challenge : game.getChallenges().getAll()) {
            preferences.putBoolean("challengeSkipped" + challenge.getId(), challenge.isSkipRequested());
        }
        // Without flush the puts may not reach storage.
        preferences.flush();
    }

    public static void load() {
        Preferences preferences = getPreferences();
        // Missing keys on a first run read as 0, 0f or false.
        coins = preferences.getInteger("coins");
        gems = preferences.getInteger("gems");
        powerups.coinMagnet = preferences.getInteger("powerupCoinMagnet");
        powerups.fly = preferences.getInteger("powerupFly");
        powerups.invincible = preferences.getInteger("powerupInvincible");
        presentSecondsPlayedSinceLast = preferences.getFloat("presentSecondsPlayedSinceLast");
        for (Challenge challenge : game.getChallenges().getAll()) {
            challenge.setSkipRequested(preferences.getBoolean("challengeSkipped" + challenge.getId()));
        }
    }

    private static Preferences getPreferences() {
        // The preferences file is named after the class's full name, so moving or renaming Env
        // starts from empty data.
        return Gdx.app.getPreferences(Env.class.getName());
    }

    public static void mergeCoins() {
        coins += intermediateCoins;
        // Resetting makes a second call add nothing.
        intermediateCoins = 0;
    }

    /**
     * Ids start at 0, the shown number at 1.
     */
    public static String formatChallengeNumber(Challenge challenge) {
        // For example, id 0 is shown as "1".
        return String.valueOf(challenge.getId() + 1);
    }
}
