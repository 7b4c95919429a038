package one.gangof.jellyinc.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Shows an AnimationDrawable and advances it as the actor acts.
 */
public class AnimationActor extends Image {
    private AnimationDrawable drawable;

    public AnimationActor(AnimationDrawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        drawable.update(delta);
    }
}
