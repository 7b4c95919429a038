package one.gangof.jellyinc.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.ObjectMap;

import one.gangof.box2d.BodyBuilder;
import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.PhysicsComponent;
import one.gangof.jellyinc.entities.components.TransformComponent;

/**
 * Steps the world, builds the delayed bodies and keeps each body with its entity: a transform
 * with a parent takes the parent's x and y, and its body moves by the same step.
 */
public class PhysicsSystem extends IteratingSystem {
    private ObjectMap<Entity, BodyBuilder> delayed = new ObjectMap<>();

    public PhysicsSystem() {
        super(Family.all(TransformComponent.class).get());
    }

    public void addDelayed(Entity entity, BodyBuilder builder) {
        delayed.put(entity, builder);
    }

    @Override
    public void update(float deltaTime) {
        Env.game.getWorld().step(deltaTime, 6, 2);
        for (ObjectMap.Entry<Entity, BodyBuilder> entry : delayed) {
            PhysicsComponent physics = Env.game.getEngine().createComponent(PhysicsComponent.class);
            physics.body = entry.value.build(Env.game.getWorld());
            entry.key.add(physics);
        }
        delayed.clear();
        super.update(deltaTime);
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent parent = Mappers.transform.get(entity).parent;
        if (parent != null) {
            move(entity, parent.position.x, parent.position.y);
        }
    }

    /**
     * Sets the entity's x and y and moves its body, if it has one, by the same step, so the body
     * keeps its offset from the sprite.
     */
    public static void move(Entity entity, float x, float y) {
        TransformComponent transform = Mappers.transform.get(entity);
        PhysicsComponent physics = Mappers.physics.get(entity);
        if (physics != null) {
            Body body = physics.body;
            body.setTransform(body.getPosition().x + x - transform.position.x,
                    body.getPosition().y + y - transform.position.y, body.getAngle());
        }
        transform.position.x = x;
        transform.position.y = y;
    }
}
