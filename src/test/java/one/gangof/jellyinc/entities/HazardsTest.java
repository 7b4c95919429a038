/*
 * Builds hazards with DeadlyFactory in a fresh game from TestGame and steps frames to check their
 * setup and motion: saws with and without a motor, acid boxes, tasers and their bolt, robots,
 * missiles, and the sprite animation update. Entities go into the running engine. Saw and acid
 * bodies appear only after the next render, while a taser bolt has one as soon as it is created.
 * bounds reads a body's box back from its polygon vertices.
 */
package one.gangof.jellyinc.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.Main;
import one.gangof.jellyinc.TestGame;
import one.gangof.jellyinc.entities.components.ColorComponent;
import one.gangof.jellyinc.entities.components.ConveyorComponent;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.RobotComponent;
import one.gangof.jellyinc.entities.components.SpriteComponent;
import one.gangof.jellyinc.entities.components.TaserBoltComponent;
import one.gangof.jellyinc.entities.components.TaserComponent;
import one.gangof.jellyinc.entities.components.TextureComponent;
import one.gangof.jellyinc.entities.factories.DeadlyFactory;
import one.gangof.jellyinc.floors.RobotAction;
import one.gangof.jellyinc.floors.SawMovement;

class HazardsTest {
    private Main main;
    /**
     * JUnit makes a new test instance for each test, so every test gets its own factory and a
     * conveyor whose hero flag starts false.
     */
    private DeadlyFactory factory = new DeadlyFactory();
    private ConveyorComponent conveyor = new ConveyorComponent();

    @BeforeEach
    void start() {
        main = TestGame.start();
    }

    @Test
    void sawGetsItsBodyOnTheNextPhysicsUpdate() {
        // A moving saw gets its own motor entity in the engine, whose transform is the saw's
        // parent, and the saw sits at depth 1.
        Entity saw = factory.createSaw(conveyor, 5f, 8f, movement(2f, null), false, 0f);
        Entity motor = Mappers.saw.get(saw).motor;
        assertTrue(main.getEngine().getEntities().contains(motor, true));
        assertSame(Mappers.transform.get(motor), Mappers.transform.get(saw).parent);
        assertEquals(1f, Mappers.transform.get(saw).position.z);
        // No physics component until a render runs.
        assertNull(Mappers.physics.get(saw));

        main.render();
        Body body = Mappers.physics.get(saw).body;
        assertSame(saw, body.getUserData());
        Fixture fixture = body.getFixtureList().first();
        assertTrue(fixture.isSensor());
        // The body is a sensor circle of radius 0.3 at the saw's x and y.
        assertEquals(0.3f, fixture.getShape().getRadius(), 1e-6f);
        assertEquals(new Vector2(5f, 8f), body.getPosition());
        assertEquals(bits("deadly"), fixture.getFilterData().categoryBits);
        // The saw collides with hero and hero-particle bits; the two bits differ, so the mask
        // covers two categories.
        assertEquals(bits("hero") | bits("hero_particle"), fixture.getFilterData().maskBits);
        assertNotEquals(bits("hero"), bits("hero_particle"));

        // With null movement there is no motor and the saw is placed straight at its own x.
        Entity fixed = factory.createSaw(conveyor, 2f, 3f, null, false, 0f);
        assertNull(Mappers.saw.get(fixed).motor);
        assertEquals(2f, Mappers.transform.get(fixed).position.x);
        assertEquals(1f, Mappers.transform.get(fixed).position.z);
    }

    @Test
    void sawMovesOnceTheHeroIsOnItsConveyorAndTakesItsBodyAlong() {
        Entity saw = factory.createSaw(conveyor, 5f, 8f, movement(2f, -1f), false, 0f);
        Entity motor = Mappers.saw.get(saw).motor;
        // Two seconds with the hero off the conveyor leave the motor at 5 and showing its still
        // animation.
        TestGame.run(main, 2f);
        assertEquals(5f, x(motor));
        assertEquals("still", Mappers.sprite.get(motor).state);

        conveyor.isHeroOnConveyor = true;
        // Once the hero is on the conveyor, 1.55 s is past the 0.5 s delay plus the 1 s duration,
        // so motor, saw and saw body are at 5 + 2 = 7, and y is unchanged.
        TestGame.run(main, 1.55f);
        assertEquals(7f, x(motor), 0.01f);
        assertEquals(7f, x(saw), 0.01f);
        assertEquals(7f, Mappers.physics.get(saw).body.getPosition().x, 0.01f);
        assertEquals(8f, Mappers.physics.get(saw).body.getPosition().y, 0.01f);
        assertEquals("move", Mappers.sprite.get(motor).state);

        // The second movement of -1 brings all of them to 6, and the motor is still again.
        TestGame.run(main, 1.1f);
        assertEquals(6f, x(motor), 0.01f);
        assertEquals(6f, Mappers.physics.get(saw).body.getPosition().x, 0.01f);
        assertEquals("still", Mappers.sprite.get(motor).state);

        // With both movements done, three more seconds leave the motor at 6.
        TestGame.run(main, 3f);
        assertEquals(6f, x(motor), 0.01f);
    }

    @Test
    void flippedSawWithOneLegMovesTheOtherWayAndStops() {
        conveyor.isHeroOnConveyor = true;
        // A flipped saw mirrors the movement: +2 from 5 ends at 3, and with a null x2 there is no
        // second leg.
        Entity motor = Mappers.saw.get(factory.createSaw(conveyor, 5f, 8f, movement(2f, null), true, 0f)).motor;
        TestGame.run(main, 1.6f);
        assertEquals(3f, x(motor), 0.01f);
        assertEquals("still", Mappers.sprite.get(motor).state);
        TestGame.run(main, 2f);
        assertEquals(3f, x(motor), 0.01f);
    }

    @Test
    void acidIsANarrowOrWideBoxBelowItsPosition() {
        Entity narrow = factory.createAcid(4f, 6f, 0f, false);
        Entity wide = factory.createAcid(9f, 6f, 0f, true);
        // The acid has no body until a render runs.
        assertNull(Mappers.physics.get(narrow));
        main.render();

        // Both boxes are 0.75 high with their top at -1 + 0.75 = -0.25 below the body's origin;
        // narrow acid is 2 wide and wide acid 3.4.
        assertEquals(new Rectangle(-1f, -1f, 2f, 0.75f), bounds(narrow));
        assertEquals(new Rectangle(-1.7f, -1f, 3.4f, 0.75f), bounds(wide));
        Fixture fixture = Mappers.physics.get(wide).body.getFixtureList().first();
        assertTrue(fixture.isSensor());
        // Acid masks only the hero, unlike saws and bolts, which also hit hero particles.
        assertEquals(bits("hero"), fixture.getFilterData().maskBits);
    }

    @Test
    void taserHoldsItsBasesAndItsBoltHasABodyAtOnce() {
        FloorComponent floor = new FloorComponent();
        Entity taser = factory.createTaser(floor, conveyor, 3f, 4f, true);
        TaserComponent component = taser.getComponent(TaserComponent.class);
        assertSame(floor, component.floor);
        assertSame(conveyor, component.conveyor);
        assertTrue(component.isDeadlyPositionTop);
        // The back base sits 0.5 above the taser's y of 4.
        assertEquals(4.5f, Mappers.transform.get(component.back).position.y);
        // The front part is a separate entity with a colour, already added to the engine.
        assertNotNull(component.front.getComponent(ColorComponent.class));
        assertTrue(main.getEngine().getEntities().contains(component.front, true));

        Entity bolt = factory.createTaserBolt(taser, 3f, 5f);
        assertSame(taser, bolt.getComponent(TaserBoltComponent.class).taser);
        // The bolt has a body right after creation, with no render: a box 0.1 wide and 1 high,
        // centred on the body.
        assertEquals(new Rectangle(-0.05f, -0.5f, 0.1f, 1f), bounds(bolt));
        assertEquals(bits("hero") | bits("hero_particle"), Mappers.physics.get(bolt).body.getFixtureList().first().getFilterData().maskBits);
    }

    @Test
    void robotBobsAndMissileFliesWithItsBody() {
        RobotAction first = new RobotAction();
        RobotAction second = new RobotAction();
        Entity robot = factory.createRobot(new FloorComponent(), Array.with(first, second), 4f, 6f, true);
        assertEquals(Array.with(first, second), robot.getComponent(RobotComponent.class).actions);
        Entity front = factory.createMissile(2f, 10f, true);
        Entity back = factory.createMissile(14f, 12f, false);

        TestGame.run(main, 0.4f);
        // The robot bobs: 0.15 below its start of 6 after 0.4 s, and back at 6 after 0.8 s.
        assertEquals(5.85f, Mappers.transform.get(robot).position.y, 0.01f);
        TestGame.run(main, 0.4f);
        assertEquals(6f, Mappers.transform.get(robot).position.y, 0.01f);

        TestGame.run(main, 0.8f);
        // The last argument sets the direction: true flies right from 2 and false left from 14,
        // each 16 units in the 1.6 s since creation.
        assertEquals(18f, x(front), 0.01f);
        assertEquals(-2f, x(back), 0.01f);
        Vector2 body = Mappers.physics.get(front).body.getPosition();
        assertEquals(18f, body.x, 0.01f);
        // The missile's body sits 0.125 above its transform's y.
        assertEquals(Mappers.transform.get(front).position.y + 0.125f, body.y, 1e-4f);
    }

    @Test
    void spriteRestartsOnAStateChangeAndHoldsItsFrameWhilePaused() {
        TextureRegion first = new TextureRegion();
        TextureRegion second = new TextureRegion();
        TextureRegion still = new TextureRegion();
        Entity entity = main.getEngine().createEntity();
        SpriteComponent sprite = main.getEngine().createComponent(SpriteComponent.class);
        // Frames last 0.1 s: "move" has two regions and "still" has one.
        sprite.animations.put("move", new Animation<>(0.1f, first, second));
        sprite.animations.put("still", new Animation<>(0.1f, still));
        sprite.state = "move";
        entity.add(sprite);
        TextureComponent texture = main.getEngine().createComponent(TextureComponent.class);
        entity.add(texture);
        main.getEngine().addEntity(entity);

        // Engine.update is called directly with a chosen delta instead of the fixed frame of
        // Main.render; 0.15 s falls in the second 0.1 s frame.
        main.getEngine().update(0.15f);
        assertSame(second, texture.region);
        sprite.paused = true;
        // While paused, the 0.1 s delta adds no time and the region stays.
        main.getEngine().update(0.1f);
        assertEquals(0.15f, sprite.time, 1e-6f);
        assertSame(second, texture.region);

        sprite.paused = false;
        sprite.state = "still";
        main.getEngine().update(0.05f);
        // The state change restarts the time from 0, so it reads 0.05 and not 0.25.
        assertEquals(0.05f, sprite.time, 1e-6f);
        assertSame(still, texture.region);
    }

    /**
     * Every saw in these tests uses a duration of 1 and a delay of 0.5; a null x2 means one leg
     * only.
     */
    private static SawMovement movement(float x1, Float x2) {
        SawMovement movement = new SawMovement();
        movement.x1 = x1;
        movement.x2 = x2;
        movement.duration = 1f;
        movement.delay = 0.5f;
        return movement;
    }

    /**
     * Category bits are looked up by name from the running game's manager.
     */
    private static short bits(String name) {
        return Env.game.getCategoryBitsManager().getBits(name);
    }

    private static float x(Entity entity) {
        return Mappers.transform.get(entity).position.x;
    }

    /**
     * The box of the entity's fixture, relative to its body.
     */
    private static Rectangle bounds(Entity entity) {
        // The first fixture is taken to be a polygon; merge grows the box over each vertex,
        // starting from a zero-size box at the first one.
        PolygonShape shape = (PolygonShape) Mappers.physics.get(entity).body.getFixtureList().first().getShape();
        Vector2 vertex = new Vector2();
        Rectangle bounds = null;
        for (int i = 0; i < shape.getVertexCount(); i++) {
            shape.getVertex(i, vertex);
            bounds = bounds == null ? new Rectangle(vertex.x, vertex.y, 0f, 0f) : bounds.merge(vertex);
        }
        return bounds;
    }
}
