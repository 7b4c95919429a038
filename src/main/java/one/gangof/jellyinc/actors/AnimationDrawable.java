/*
 * Draws the current frame of an animation as a scene2d drawable. It keeps its own clock, which
 * update advances. Each draw multiplies the batch color by its tint and then restores the batch's
 * previous color.
 */
package one.gangof.jellyinc.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Draws the animation's current frame, tinted by its color.
 */
public class AnimationDrawable extends BaseDrawable {
    private Animation animation;
    /**
     * White by default, so the frame is drawn untinted.
     */
    private Color color = new Color(Color.WHITE);
    /**
     * Reused on every draw instead of allocating a new Color.
     */
    private Color tint = new Color();
    private float time;

    public AnimationDrawable(Animation animation) {
        this.animation = animation;
        // The minimum size comes from the frame at time 0.
        TextureRegion frame = getFrame();
        setMinWidth(frame.getRegionWidth());
        setMinHeight(frame.getRegionHeight());
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void update(float delta) {
        time += delta;
    }

    private TextureRegion getFrame() {
        return (TextureRegion) animation.getKeyFrame(time);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        // Saving and restoring the packed color keeps the tint from leaking into later draws.
        float previous = batch.getPackedColor();
        batch.setColor(tint.set(batch.getColor()).mul(color));
        batch.draw(getFrame(), x, y, width, height);
        batch.setPackedColor(previous);
    }
}
