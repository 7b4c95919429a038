package one.gangof.jellyinc.entities;

import com.badlogic.ashley.core.Entity;

import one.gangof.box2d.BodyBuilder;
import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.entities.systems.PhysicsSystem;

public class Factories {
    /**
     * The body is built by the physics system on its next update, after the world step, and
     * handed to the entity in a PhysicsComponent.
     */
    public static void addDelayedPhysics(Entity entity, BodyBuilder builder) {
        Env.game.getEngine().getSystem(PhysicsSystem.class).addDelayed(entity, builder);
    }
}
