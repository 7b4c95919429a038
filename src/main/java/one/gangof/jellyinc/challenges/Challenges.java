package one.gangof.jellyinc.challenges;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

/**
 * The challenges in the order of challenges/challenges.json, ids from 0.
 */
public class Challenges {
    private Array<Challenge> all;

    @SuppressWarnings("unchecked")
    public Challenges() {
        all = new Json().fromJson(Array.class, Challenge.class, Gdx.files.internal("challenges/challenges.json"));
    }

    /**
     * The first challenge whose skip was not requested, or null once all are done.
     */
    public Challenge getCurrent() {
        for (Challenge challenge : all) {
            if (!challenge.isSkipRequested()) {
                return challenge;
            }
        }
        return null;
    }

    public int getCount() {
        return all.size;
    }

    public Array<Challenge> getAll() {
        return all;
    }
}
