/*
 * Keeps the five presents and hands out one chosen at random. That choice stays current across
 * getCurrent() calls until present() finalizes it and clears it, so the next call draws anew.
 */
package one.gangof.jellyinc.presents;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;

public class Presents {

    private Array<Present> all;
    private Present current;
    private Logger logger = new Logger(getClass().getSimpleName(), Logger.DEBUG);

    public Presents() {
        initializePresents();
    }

    private void initializePresents() {
        all = new Array<>(true, 5);

        all.add(new CoinPresent());
        all.add(new GemPresent());
        all.add(new CoinMagnetPowerupPresent());
        all.add(new FlyPowerupPresent());
        all.add(new InvinciblePowerupPresent());
    }

    public Present getCurrent() {
        if (current == null) {
            // MathUtils.random(0, size - 1) includes both bounds, so each of the five entries can
            // be drawn with equal chance.
            current = all.get(MathUtils.random(0, all.size - 1));
        }
        return current;
    }

    public void present() {
        // With nothing chosen, present() only leaves current null.
        if (current != null) {
            current.present();
        }
        current = null;
    }

}
