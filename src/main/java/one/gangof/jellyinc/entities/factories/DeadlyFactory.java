/*
 * Builds the game's hazard entities for the Ashley engine: saws with an optional motor, acid
 * pools, tasers with two base sprites and their bolts, robots and missiles. Each method takes
 * pooled components from the engine, fills them in, adds the entity to the engine and returns it.
 * The lethal entities carry a DeadlyComponent with a death cause and a kinematic sensor body whose
 * filter only meets hero categories. Saw and acid bodies are handed to
 * Factories.addDelayedPhysics, while bolts and missiles build their body at once into a
 * PhysicsComponent. Everything goes through Env.game: engine, texture atlas, category bits and
 * physics world.
 */
package one.gangof.jellyinc.entities.factories;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;

import one.gangof.box2d.BodyBuilder;
import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.entities.DeathCause;
import one.gangof.jellyinc.entities.Factories;
import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.ColorComponent;
import one.gangof.jellyinc.entities.components.ConveyorComponent;
import one.gangof.jellyinc.entities.components.DeadlyComponent;
import one.gangof.jellyinc.entities.components.DistanceComponent;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.HeroComponent;
import one.gangof.jellyinc.entities.components.PhysicsComponent;
import one.gangof.jellyinc.entities.components.RobotComponent;
import one.gangof.jellyinc.entities.components.SawComponent;
import one.gangof.jellyinc.entities.components.SpriteComponent;
import one.gangof.jellyinc.entities.components.TaserBoltComponent;
import one.gangof.jellyinc.entities.components.TaserComponent;
import one.gangof.jellyinc.entities.components.TextureComponent;
import one.gangof.jellyinc.entities.components.TransformComponent;
import one.gangof.jellyinc.entities.components.TweenComponent;
import one.gangof.jellyinc.floors.RobotAction;
import one.gangof.jellyinc.floors.SawMovement;

public class DeadlyFactory {
    private Logger logger = new Logger(this.getClass().getSimpleName(), Logger.DEBUG);

    public DeadlyFactory() {
    }

    /**
     * Creates a saw blade and, when movement is non-null, a motor entity that the blade hangs
     * from. The motor is built first because the blade's transform copies and links to the motor's
     * transform. The time argument seeds the blade animation's clock, so blades built with
     * different times spin out of phase.
     */
    public Entity createSaw(ConveyorComponent conveyor, float x, float y, SawMovement movement, boolean isFlipX, float time) {
        // Stays null for a fixed saw, which then keeps its own position and has no parent
        // transform.
        Entity motor = null;
        if (movement != null) {
            motor = createSawMotor(conveyor, x, y, movement, isFlipX);
        }

        final short deadlyBits = Env.game.getCategoryBitsManager().getBits("deadly");
        // The OR of two short bit values is an int in Java, so the cast is needed. The mask lets
        // the blade's fixture meet both the hero and hero particles.
        final short heroBits = (short) (Env.game.getCategoryBitsManager().getBits("hero") |
                Env.game.getCategoryBitsManager().getBits("hero_particle"));

        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            // Without a motor the blade sits at z 1; with one it takes the motor's x and y and
            // sits one z step behind it (motor z 2, blade z 1).
            if (motor == null) {
                transform.position.set(x, y, 1f);
            } else {
                TransformComponent transformParent = Mappers.transform.get(motor);
                transform.position.set(transformParent.position.x, transformParent.position.y, transformParent.position.z - 1f);
                // Linking the parent transform lets whatever resolves transforms move the blade
                // along with the motor.
                transform.parent = transformParent;
            }
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);
            sprite.time = time;
            entity.add(sprite);

            {
                // A frame duration of 0.025 s gives 40 frames per second; LOOP repeats the atlas
                // frames without end.
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.025f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("saw_move"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("move", animation);
            }
            sprite.state = "move";
            sprite.animation = sprite.animations.get(sprite.state);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            SawComponent saw = Env.game.getEngine().createComponent(SawComponent.class);
            saw.conveyor = conveyor;
            // Holds the motor, or null for a fixed saw.
            saw.motor = motor;
            entity.add(saw);
        }
        {
            DeadlyComponent deadly = Env.game.getEngine().createComponent(DeadlyComponent.class);
            deadly.cause = DeathCause.SAW;
            entity.add(deadly);
        }
        {
            // A kinematic body is moved by code and not pushed by collisions; as a sensor it
            // reports contact with the hero without a physical response. The circle has radius
            // 0.3, so a diameter of 0.6.
            BodyBuilder builder = new BodyBuilder()
                    .type(BodyDef.BodyType.KinematicBody).position(x, y)
                    .fixture()
                    .sensor()
                    .filter(deadlyBits, heroBits).circle()
                    .radius(0.3f)
                    .end().body;
            // Storing the entity as user data lets contact handling map a touched body back to
            // this blade and its DeadlyComponent.
            builder.userData = entity;
            // The body is not built here; the builder goes to Factories.addDelayedPhysics together
            // with the entity.
            Factories.addDelayedPhysics(entity, builder);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds the motor that carries a saw; movement must be non-null because its fields are read
     * without a check. The motor has no DeadlyComponent or body, so it never kills on its own.
     */
    public Entity createSawMotor(ConveyorComponent conveyor, float x, float y, SawMovement movement, boolean isFlipX) {
        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            // z 2 puts the motor one step in front of its blade, which is placed at z 1.
            transform.position.set(x, y, 2f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);
            entity.add(sprite);

            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.1f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("saw_motor_still"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("still", animation);
            }
            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.1f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("saw_motor_move"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("move", animation);
            }
            // Starts on the still animation; the move frames are only registered here and must be
            // picked by changing state elsewhere.
            sprite.state = "still";
            sprite.animation = sprite.animations.get(sprite.state);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            // Shifts the drawn texture 0.25 left and 0.25 up from the transform position.
            texture.offset.x = -0.25f;
            texture.offset.y = 0.25f;
            entity.add(texture);
        }
        {
            SawComponent saw = Env.game.getEngine().createComponent(SawComponent.class);
            saw.conveyor = conveyor;
            // Flipping mirrors the path around zero: with x1 = 2 and isFlipX true, movementX1
            // becomes -2.
            saw.movementX1 = isFlipX ? -movement.x1 : movement.x1;
            // x2 is optional: null stays null, otherwise it is mirrored like x1, so x2 = 3 flipped
            // gives -3.
            saw.movementX2 = movement.x2 != null ? isFlipX ? -movement.x2 : movement.x2 : null;
            saw.movementDuration = movement.duration;
            saw.movementDelay = movement.delay;
            entity.add(saw);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds an acid pool that kills the hero on contact; isWide picks a wider hit box. Unlike
     * saws and bolts, its mask holds only the hero category, so hero particles pass through.
     */
    public Entity createAcid(float x, float y, float time, boolean isWide) {
        final short deadlyBits = Env.game.getCategoryBitsManager().getBits("deadly");
        final short heroBits = Env.game.getCategoryBitsManager().getBits("hero");

        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            transform.position.set(x, y, 1f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);

            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.15f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("acid_move"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                // Seeds the animation clock so acid pools built with different times flow out of
                // phase.
                sprite.time = time;
                sprite.animations.put("move", animation);
            }
            sprite.state = "move";
            sprite.animation = sprite.animations.get(sprite.state);
            entity.add(sprite);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            DeadlyComponent deadly = Env.game.getEngine().createComponent(DeadlyComponent.class);
            deadly.cause = DeathCause.ACID;
            entity.add(deadly);
        }
        {
            BodyBuilder builder = new BodyBuilder()
                    .type(BodyDef.BodyType.KinematicBody).position(x, y).fixture()
                    .sensor().filter(deadlyBits, heroBits).box().halfSize(isWide ? 1.7f : 1f, 0.375f, new Vector2(0f, -0.625f)).end().body;
            builder.userData = entity;
            // As with the saw, the body is handed to Factories.addDelayedPhysics instead of being
            // built here.
            Factories.addDelayedPhysics(entity, builder);
        }


        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds a taser controller with no sprite or body of its own, plus a back and front base
     * sprite. The TaserComponent keeps the floor, conveyor and which side is deadly, and links to
     * both base entities.
     */
    public Entity createTaser(FloorComponent floor, ConveyorComponent conveyor, float x, float y, boolean isDeadlyPositionTop) {
        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            // z -1, matching the z given to bolts created by createTaserBolt.
            transform.position.set(x, y, -1f);
            entity.add(transform);
        }
        {
            TaserComponent taser = Env.game.getEngine().createComponent(TaserComponent.class);
            taser.floor = floor;
            taser.conveyor = conveyor;
            taser.isDeadlyPositionTop = isDeadlyPositionTop;
            entity.add(taser);
        }
        {
            DistanceComponent distance = Env.game.getEngine().createComponent(DistanceComponent.class);
            // Points the distance tracking at the family of entities that have both a hero and a
            // transform component.
            distance.target = Family.all(HeroComponent.class, TransformComponent.class).get();
            entity.add(distance);
        }

        Env.game.getEngine().addEntity(entity);

        // The component is read back from the entity after it is added to the engine, then the two
        // base parts are created and stored on it.
        TaserComponent taserComponent = entity.getComponent(TaserComponent.class);
        taserComponent.back = createTaserBaseBack(x, y);
        taserComponent.front = createTaserBaseFront(x, y);

        return entity;
    }

    public Entity createTaserBaseBack(float x, float y) {
        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            // The back part sits 0.5 above the taser and at z 3, while the front part is at z -102
            // at the taser's own height.
            transform.position.set(x, y + 0.5f, 3f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);

            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.1f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("taser_base_back_still"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("still", animation);
            }
            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.1f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("taser_base_back_explode"));
                // NORMAL plays the explode frames once and holds the last one, unlike the looping
                // still animation.
                animation.setPlayMode(Animation.PlayMode.NORMAL);
                sprite.animations.put("explode", animation);
            }
            sprite.state = "still";
            sprite.animation = sprite.animations.get(sprite.state);
            entity.add(sprite);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            // A ColorComponent is added to both base parts and to no other entity built here.
            ColorComponent color = Env.game.getEngine().createComponent(ColorComponent.class);
            entity.add(color);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds the taser's front base part. It differs from the back part only in position, depth
     * and atlas frame names.
     */
    public Entity createTaserBaseFront(float x, float y) {
        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            transform.position.set(x, y, -102f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);

            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.1f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("taser_base_front_still"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("still", animation);
            }
            {
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.1f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("taser_base_front_explode"));
                animation.setPlayMode(Animation.PlayMode.NORMAL);
                sprite.animations.put("explode", animation);
            }
            sprite.state = "still";
            sprite.animation = sprite.animations.get(sprite.state);
            entity.add(sprite);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            ColorComponent color = Env.game.getEngine().createComponent(ColorComponent.class);
            entity.add(color);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds a bolt that belongs to the given taser entity. Unlike the saw and acid, it builds its
     * Box2D body at once, so the world must be usable when this is called.
     */
    public Entity createTaserBolt(Entity taser, float x, float y) {
        final short deadlyBits = Env.game.getCategoryBitsManager().getBits("deadly");
        // Same combined mask as the saw: the bolt meets both the hero and hero particles.
        final short heroBits = (short) (Env.game.getCategoryBitsManager().getBits("hero") |
                Env.game.getCategoryBitsManager().getBits("hero_particle"));

        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            transform.position.set(x, y, -1f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);

            {
                // 0.05 s per frame, so 20 frames per second.
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(0.05f,
                        Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("taser_move"));
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("move", animation);
            }
            sprite.state = "move";
            sprite.animation = sprite.animations.get(sprite.state);
            entity.add(sprite);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            DeadlyComponent deadly = Env.game.getEngine().createComponent(DeadlyComponent.class);
            deadly.cause = DeathCause.TASER;
            entity.add(deadly);
        }
        {
            PhysicsComponent physics = Env.game.getEngine().createComponent(PhysicsComponent.class);
            BodyBuilder builder = new BodyBuilder().type(BodyDef.BodyType.KinematicBody).position(x, y).fixture()
                    .sensor().filter(deadlyBits, heroBits).box().halfSize(0.05f, 0.5f, new Vector2(0f, 0f)).end().body;
            builder.userData = entity;
            // The body is built at once and kept in the PhysicsComponent.
            physics.body = builder.build(Env.game.getWorld());
            entity.add(physics);
        }
        {
            DistanceComponent distance = Env.game.getEngine().createComponent(DistanceComponent.class);
            distance.target = Family.all(HeroComponent.class, TransformComponent.class).get();
            entity.add(distance);
        }
        {
            TaserBoltComponent bolt = Env.game.getEngine().createComponent(TaserBoltComponent.class);
            // Links the bolt back to the taser entity that owns it.
            bolt.taser = taser;
            entity.add(bolt);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds a robot on a floor with a list of actions and a looping bob tween. isFront picks
     * which way the robot faces.
     */
    public Entity createRobot(FloorComponent floor, Array<RobotAction> actions, float x, float y, boolean isFront) {
        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            transform.position.set(x, y, -101f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);
            entity.add(sprite);

            {
                Array<TextureAtlas.AtlasRegion> regions = Env.game.getAssets().get(
                        "atlases/textures.atlas", TextureAtlas.class).findRegions("robot_move");
                for (TextureAtlas.AtlasRegion region : regions) {
                    // TextureRegion.flip mirrors the region horizontally when its first argument
                    // is true, so robots with isFront false are drawn mirrored.
                    region.flip(!isFront, false);
                }
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(
                        0.075f, regions);
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("move", animation);
            }
            sprite.state = "move";
            sprite.animation = sprite.animations.get(sprite.state);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            RobotComponent robot = Env.game.getEngine().createComponent(RobotComponent.class);
            robot.floor = floor;
            // Copies each action into the component's own array instead of keeping the caller's
            // array, so the order stays the same.
            for (RobotAction action : actions) {
                robot.actions.add(action);
            }
            entity.add(robot);
        }
        {
            TweenComponent tweenComponent = Env.game.getEngine().createComponent(TweenComponent.class);
            // Bob up and down forever (tween type 1 moves the entity's position)
            tweenComponent.tween = Timeline.createSequence()
                    .push(
                            Tween.to(entity, 1, 0.4f).target(x, y - 0.15f)
                    )
                    .push(
                            Tween.to(entity, 1, 0.4f).target(x, y)
                    )
                    .repeat(Tween.INFINITY, 0f);
            entity.add(tweenComponent);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

    /**
     * Builds a missile that flies 16 units in a straight line in 1.5 s and kills the hero on
     * contact. isFrontDirection sets both the flip of the frames and the direction of flight.
     */
    public Entity createMissile(float x, float y, boolean isFrontDirection) {
        final short deadlyBits = Env.game.getCategoryBitsManager().getBits("deadly");
        final short heroBits = Env.game.getCategoryBitsManager().getBits("hero");

        Entity entity = Env.game.getEngine().createEntity();
        {
            TransformComponent transform = Env.game.getEngine().createComponent(TransformComponent.class);
            // The drawn position is 0.125 below y, while the body below is placed at y itself.
            transform.position.set(x, y - 0.125f, -100f);
            entity.add(transform);
        }
        {
            SpriteComponent sprite = Env.game.getEngine().createComponent(SpriteComponent.class);
            entity.add(sprite);

            {
                Array<TextureAtlas.AtlasRegion> regions = Env.game.getAssets().get(
                        "atlases/textures.atlas", TextureAtlas.class).findRegions("missile_fly");
                for (TextureAtlas.AtlasRegion region : regions) {
                    // Frames are mirrored when isFrontDirection is true, the reverse of the
                    // robot's rule, where the mirror is used when isFront is false.
                    region.flip(isFrontDirection, false);
                }
                Animation animation = new Animation<TextureAtlas.AtlasRegion>(
                        0.150f, regions);
                animation.setPlayMode(Animation.PlayMode.LOOP);
                sprite.animations.put("fly", animation);
            }
            sprite.state = "fly";
            sprite.animation = sprite.animations.get(sprite.state);
        }
        {
            TextureComponent texture = Env.game.getEngine().createComponent(TextureComponent.class);
            entity.add(texture);
        }
        {
            DeadlyComponent deadly = Env.game.getEngine().createComponent(DeadlyComponent.class);
            // A missile hit is reported with the ROBOT death cause.
            deadly.cause = DeathCause.ROBOT;
            entity.add(deadly);
        }
        {
            PhysicsComponent physics = Env.game.getEngine().createComponent(PhysicsComponent.class);
            BodyBuilder builder = new BodyBuilder().type(BodyDef.BodyType.KinematicBody).position(x, y).fixture()
                    .sensor().filter(deadlyBits, heroBits).box().halfSize(0.5f, 0.125f).end().body;
            builder.userData = entity;
            physics.body = builder.build(Env.game.getWorld());
            entity.add(physics);
        }
        {
            TweenComponent tweenComponent = Env.game.getEngine().createComponent(TweenComponent.class);
            // Moves the entity relative to where it starts: +16 on x when isFrontDirection is
            // true, -16 otherwise, over 1.5 s, or about 10.7 units per second. y stays the same.
            tweenComponent.tween = Tween.to(entity, 1, 1.5f)
                    .targetRelative(isFrontDirection ? 16 : -16, 0);
            entity.add(tweenComponent);
        }

        Env.game.getEngine().addEntity(entity);

        return entity;
    }

}
