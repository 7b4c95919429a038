/*
 * Lets tweens drive an actor's x and y scale as one pair of values. Both methods ignore the tween
 * type.
 */
package one.gangof.jellyinc.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Type 2 sets the actor's scale through its own setScaleX and setScaleY.
 */
public class ActorAccessor implements TweenAccessor<Actor> {
    @Override
    public int getValues(Actor actor, int type, float[] values) {
        values[0] = actor.getScaleX();
        values[1] = actor.getScaleY();
        // Two values, so tweens must pass targets for both scale x and scale y.
        return 2;
    }

    @Override
    public void setValues(Actor actor, int type, float[] values) {
        actor.setScaleX(values[0]);
        actor.setScaleY(values[1]);
    }
}
