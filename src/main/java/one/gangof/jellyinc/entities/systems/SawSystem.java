/*
 * Starts each saw's scripted movement the first time the hero is on the saw's conveyor. For
 * entities with saw and sprite components, it switches the sprite to "move", builds a tween
 * timeline and attaches it to the entity as a TweenComponent. The timeline has a delay, one or two
 * relative moves, then a callback. The shared callback sets the sprite back to "still" at the end,
 * and the saw's movementInitiated flag stops the timeline from being built twice.
 */
package one.gangof.jellyinc.entities.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.utils.Logger;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.SawComponent;
import one.gangof.jellyinc.entities.components.SpriteComponent;
import one.gangof.jellyinc.entities.components.TweenComponent;

public class SawSystem extends IteratingSystem {
    private Logger logger;
    /**
     * One instance serves every saw's timeline; it finds its saw through the tween's user data.
     */
    private TweenCallback resetSpriteStateCallback;

    public SawSystem() {
        super(Family.all(SawComponent.class, SpriteComponent.class).get());

        resetSpriteStateCallback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> baseTween) {
                Entity saw = (Entity)baseTween.getUserData();
                if (saw != null) {
                    Mappers.sprite.get(saw).state = "still";
                }
            }
        };
        logger = new Logger(this.getClass().getSimpleName(), Logger.DEBUG);
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        SawComponent sawComponent = Mappers.saw.get(entity);
        SpriteComponent spriteComponent = Mappers.sprite.get(entity);
        // movementInitiated makes this one-shot: a saw starts on the first frame its conveyor
        // reports the hero and never restarts, even after the hero leaves.
        if (sawComponent.hasMovement() && sawComponent.conveyor.isHeroOnConveyor && !sawComponent.movementInitiated) {
            sawComponent.movementInitiated = true;
            spriteComponent.state = "move";
            TweenComponent tweenComponent = Env.game.getEngine().createComponent(TweenComponent.class);
            // A null movementX2 means a single leg; otherwise a second leg of equal duration
            // follows, so x1 = 3 and x2 = -3 goes out and back in delay + 2 * duration.
            if (sawComponent.movementX2 == null) {
                tweenComponent.tween = Timeline.createSequence()
                        .delay(sawComponent.movementDelay)
                        .push(Tween.to(entity, 1, sawComponent.movementDuration)
                                .targetRelative(sawComponent.movementX1, 0, 0))
                        .push(Tween.call(resetSpriteStateCallback)
                                .setUserData(entity));
            } else {
                tweenComponent.tween = Timeline.createSequence()
                        .delay(sawComponent.movementDelay)
                        .push(Tween.to(entity, 1, sawComponent.movementDuration)
                                .targetRelative(sawComponent.movementX1, 0, 0))
                        .push(Tween.to(entity, 1, sawComponent.movementDuration)
                                .targetRelative(sawComponent.movementX2, 0, 0))
                        .push(Tween.call(resetSpriteStateCallback)
                                .setUserData(entity));
            }
            // The timeline is not started here; it takes effect only through the TweenComponent
            // now on the entity.
            entity.add(tweenComponent);
        }
    }
}
