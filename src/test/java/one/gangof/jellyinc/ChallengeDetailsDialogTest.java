/*
 * Drives the challenge dialog of a headless game through TestGame: it reads the dialog's private
 * labels and buttons by reflection, touches them, and steps whole frames between actions. The
 * first test pays for a skip with coins, checks that the new total is already in the saved
 * preferences, and checks that a skip costing more than the coins left changes nothing. The second
 * checks that an ad reward skips a challenge only after the video button was pressed on an open
 * dialog. The third saves state with Env.synchronize and reads it back in a fresh Main.
 */
package one.gangof.jellyinc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.Test;

import one.gangof.jellyinc.challenges.Challenge;
import one.gangof.jellyinc.signals.AdSignal;

class ChallengeDetailsDialogTest {
    @Test
    void skipWithCoinsPaysMergesSavesAndMovesOn() throws ReflectiveOperationException {
        Main main = TestGame.start();
        Array<Challenge> challenges = main.getChallenges().getAll();
        // The dialog opens on the first of the challenges, shown as "1/3".
        assertEquals("1/3", TestGame.<Label>field(main.challengeDialog, "challengeNo").getText().toString());
        // For the 35 asserted below, the 5 intermediate coins are merged in and the first skip
        // costs 20: 50 + 5 - 20 = 35.
        Env.coins = 50;
        Env.intermediateCoins = 5;
        // Sixty frames of the shown dialog pass before its button is touched.
        TestGame.run(main, 1f);
        TestGame.touch(button(main, "skipWithCoins"));
        assertEquals(35, Env.coins);
        assertEquals(0, Env.intermediateCoins);
        // The saved preference already holds 35, so paying writes coins through at once and does
        // not wait for a later synchronize.
        assertEquals(35, Gdx.app.getPreferences(Env.class.getName()).getInteger("coins"));
        assertTrue(challenges.get(0).isSkipRequested());
        // One more second of frames and the dialog has left the stage.
        TestGame.run(main, 1f);
        assertNull(main.challengeDialog.getStage());

        // Key C reopens the dialog, now on the second challenge, whose skip costs 40.
        main.stage.keyDown(Input.Keys.C);
        TestGame.run(main, 1f);
        assertEquals("2/3", TestGame.<Label>field(main.challengeDialog, "challengeNo").getText().toString());
        assertEquals("-40 Coins", button(main, "skipWithCoins").getText().toString());
        // With only 35 coins the 40-coin skip is refused: coins, the skip flag and the open dialog
        // all stay as they were.
        TestGame.touch(button(main, "skipWithCoins"));
        assertEquals(35, Env.coins);
        assertFalse(challenges.get(1).isSkipRequested());
        assertSame(main.stage, main.challengeDialog.getStage());
    }

    @Test
    void adSkipIsFreeAndOnlyAnOpenDialogListens() throws ReflectiveOperationException {
        Main main = TestGame.start();
        Array<Challenge> challenges = main.getChallenges().getAll();
        // No ad path here may change these 100 coins.
        Env.coins = 100;
        TestGame.run(main, 1f);
        // A reward dispatched without a press on skipWithVideo does not mark the first challenge,
        // even while the dialog is open.
        Env.signals.ad.dispatch(AdSignal.REWARD_COINS);
        assertFalse(challenges.get(0).isSkipRequested());

        // The skip lands before touch returns, since the desktop platform service that TestGame
        // uses dispatches its skip reward synchronously when the ad is shown.
        TestGame.touch(button(main, "skipWithVideo"));
        assertTrue(challenges.get(0).isSkipRequested());
        assertEquals(100, Env.coins);
        TestGame.run(main, 1f);
        assertNull(main.challengeDialog.getStage());
        // With the dialog closed, a skip reward does not mark the second challenge.
        Env.signals.ad.dispatch(AdSignal.REWARD_SKIP_CHALLENGE);
        assertFalse(challenges.get(1).isSkipRequested());

        // Reopening and then leaving through the close button, with no video press, keeps the
        // second challenge unskipped and the coins at 100.
        main.stage.keyDown(Input.Keys.C);
        TestGame.run(main, 1f);
        TestGame.touch(TestGame.field(main.challengeDialog, "close"));
        TestGame.run(main, 1f);
        assertNull(main.challengeDialog.getStage());
        assertFalse(challenges.get(1).isSkipRequested());
        assertEquals(100, Env.coins);
    }

    @Test
    void savedStateIsReadBackByANewGame() {
        Main main = TestGame.start();
        Env.coins = 70;
        Env.gems = 4;
        Env.powerups.coinMagnet = 1;
        Env.powerups.fly = 2;
        Env.powerups.invincible = 3;
        Env.presentSecondsPlayedSinceLast = 12.5f;
        main.getChallenges().getAll().first().setSkipRequested(true);
        // Values are zeroed after the synchronize, so the asserts after restart can only pass if
        // they come from preferences.
        Env.synchronize();
        Env.coins = Env.gems = Env.powerups.coinMagnet = Env.powerups.fly = Env.powerups.invincible = 0;
        Env.presentSecondsPlayedSinceLast = 0f;

        // restart does not clear preferences the way start does, so the new Main reads back what
        // was synchronized, including the first challenge's skip, after which the current
        // challenge has id 1.
        main = TestGame.restart();
        assertEquals(70, Env.coins);
        assertEquals(4, Env.gems);
        assertEquals(1, Env.powerups.coinMagnet);
        assertEquals(2, Env.powerups.fly);
        assertEquals(3, Env.powerups.invincible);
        assertEquals(12.5f, Env.presentSecondsPlayedSinceLast);
        assertEquals(1, main.getChallenges().getCurrent().getId());
    }

    /**
     * The skip buttons are private fields of the dialog, found by name.
     */
    private static ImageTextButton button(Main main, String name) throws ReflectiveOperationException {
        return TestGame.field(main.challengeDialog, name);
    }
}
