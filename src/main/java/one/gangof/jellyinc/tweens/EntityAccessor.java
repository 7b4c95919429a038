/*
 * Lets tweens drive an entity's transform x and y as one pair of values, whatever the tween type.
 */
package one.gangof.jellyinc.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.ashley.core.Entity;

import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.TransformComponent;
import one.gangof.jellyinc.entities.systems.PhysicsSystem;

/**
 * Type 1 moves the entity's x and y, and its body by the same step.
 */
public class EntityAccessor implements TweenAccessor<Entity> {
    @Override
    public int getValues(Entity entity, int type, float[] values) {
        TransformComponent transform = Mappers.transform.get(entity);
        values[0] = transform.position.x;
        values[1] = transform.position.y;
        // Two values: x and y. z is never read or written here.
        return 2;
    }

    @Override
    public void setValues(Entity entity, int type, float[] values) {
        // Going through PhysicsSystem.move shifts any body by the same step, so the body keeps its
        // offset.
        PhysicsSystem.move(entity, values[0], values[1]);
    }
}
