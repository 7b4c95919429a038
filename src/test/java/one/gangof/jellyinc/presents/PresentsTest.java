/*
 * Checks that a present keeps its first rolled value through repeated determineValue calls and can
 * be doubled only once. Presenting resets the played-seconds counter both in Env and in the saved
 * preferences, and lets the present be doubled again.
 */
package one.gangof.jellyinc.presents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.Test;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.TestGame;

class PresentsTest {
    @Test
    void currentPresentKeepsItsRollUntilItIsPresented() {
        // Called for clean preferences and Env; the Main it returns is not used.
        TestGame.start();
        Presents presents = new Presents();
        Present present = presents.getCurrent();
        assertSame(present, presents.getCurrent());
        present.determineValue();
        int value = present.getValue();
        assertTrue(value > 0);
        for (int i = 0; i < 50; i++) {
            present.determineValue();
        }
        assertEquals(value, present.getValue());
        present.makeDouble();
        assertFalse(present.canBeDoubled());
        assertEquals(value * 2, present.getValue());

        Env.presentSecondsPlayedSinceLast = 30f;
        Env.synchronize();
        presents.present();
        assertTrue(present.canBeDoubled());
        assertEquals(0f, Env.presentSecondsPlayedSinceLast);
        // The -1 default would show if the key were missing, so 0 proves it was written.
        assertEquals(0f, Gdx.app.getPreferences(Env.class.getName()).getFloat("presentSecondsPlayedSinceLast", -1f));
    }
}
