/*
 * Runs entity tweens on a manager of its own. It listens for entities with a TweenComponent and
 * starts each one's tween on this manager as the entity is added, then advances them on every
 * engine update. UI tweens use the separate manager in Main.
 */
package one.gangof.jellyinc.entities.systems;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;

import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.TweenComponent;

/**
 * Starts the tween of each TweenComponent once, when it reaches the engine, and updates them all.
 */
public class TweenSystem extends EntitySystem implements EntityListener {
    private TweenManager tweenManager = new TweenManager();

    @Override
    public void addedToEngine(Engine engine) {
        engine.addEntityListener(Family.all(TweenComponent.class).get(), this);
    }

    @Override
    public void entityAdded(Entity entity) {
        // The component must already hold its tween when the entity is added, because the tween
        // starts only here.
        Mappers.tween.get(entity).tween.start(tweenManager);
    }

    @Override
    public void entityRemoved(Entity entity) {
    }

    @Override
    public void update(float deltaTime) {
        // The manager advances every started tween by the frame time.
        tweenManager.update(deltaTime);
    }
}
