/*
 * Plays sprite animations: each frame it picks the animation for the sprite's state string,
 * advances its clock unless paused, and copies the matching key frame into the texture component.
 */
package one.gangof.jellyinc.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import one.gangof.jellyinc.entities.components.SpriteComponent;
import one.gangof.jellyinc.entities.components.TextureComponent;

public class SpriteSystem extends IteratingSystem {
	public SpriteSystem() {
		super(Family.all(SpriteComponent.class, TextureComponent.class).get());
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {
		SpriteComponent sprite = entity.getComponent(SpriteComponent.class);
		TextureComponent texture = entity.getComponent(TextureComponent.class);
		Animation anim = sprite.animations.get(sprite.state);
		// Reference comparison: the clock resets only when the state maps to a different
		// Animation, so setting the same state again keeps playing.
		if (anim != sprite.animation) {
			sprite.animation = anim;
			sprite.time = 0;
		}
		if (!sprite.paused) {
			sprite.time += deltaTime;
		}
		texture.region = (TextureRegion) sprite.animation.getKeyFrame(sprite.time);
	}
}
