/*
 * Plays a sound already loaded by Assets, looked up by path.
 */
package one.gangof.jellyinc;

import com.badlogic.gdx.audio.Sound;

public class Audio {
    public void playSound(String path) {
        Env.game.getAssets().get(path, Sound.class).play();
    }
}
