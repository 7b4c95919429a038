package one.gangof.a.a.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the maker's fluent Box2D body builder, which cannot be had. It builds real Box2D
 * bodies from the calls the game makes: a(type) and a(x, y) set the body, c() starts a fixture,
 * the field a is the body's user data and a(world) builds the body.
 */
public class a_2 {
    public Object a;
    private BodyDef bodyDef = new BodyDef();
    private Array<Fixture> fixtures = new Array<>();

    public a_2 a(BodyDef.BodyType type) {
        bodyDef.type = type;
        return this;
    }

    public a_2 a(float x, float y) {
        bodyDef.position.set(x, y);
        return this;
    }

    public Fixture c() {
        Fixture fixture = new Fixture(this);
        fixtures.add(fixture);
        return fixture;
    }

    public Body a(World world) {
        Body body = world.createBody(bodyDef);
        for (Fixture fixture : fixtures) {
            fixture.fixtureDef.shape = fixture.shape.create();
            body.createFixture(fixture.fixtureDef);
            fixture.fixtureDef.shape.dispose();
        }
        body.setUserData(a);
        return body;
    }

    /**
     * d() makes the fixture a sensor, a(category, mask) sets its filter, a() starts a circle and
     * b() a box. The field a is its body builder.
     */
    public static class Fixture {
        public a_2 a;
        private FixtureDef fixtureDef = new FixtureDef();
        private ShapeBuilder shape;

        Fixture(a_2 body) {
            this.a = body;
        }

        public Fixture d() {
            fixtureDef.isSensor = true;
            return this;
        }

        public Fixture a(short category, short mask) {
            fixtureDef.filter.categoryBits = category;
            fixtureDef.filter.maskBits = mask;
            return this;
        }

        public Circle a() {
            Circle circle = new Circle(this);
            shape = circle;
            return circle;
        }

        public Box b() {
            Box box = new Box(this);
            shape = box;
            return box;
        }
    }

    /**
     * A shape's a() returns to its fixture.
     */
    public abstract static class ShapeBuilder {
        private Fixture fixture;

        ShapeBuilder(Fixture fixture) {
            this.fixture = fixture;
        }

        public Fixture a() {
            return fixture;
        }

        abstract Shape create();
    }

    public static class Circle extends ShapeBuilder {
        private float radius;

        Circle(Fixture fixture) {
            super(fixture);
        }

        public Circle a(float radius) {
            this.radius = radius;
            return this;
        }

        @Override
        Shape create() {
            CircleShape circle = new CircleShape();
            circle.setRadius(radius);
            return circle;
        }
    }

    public static class Box extends ShapeBuilder {
        private float halfWidth;
        private float halfHeight;
        private Vector2 centre = new Vector2();

        Box(Fixture fixture) {
            super(fixture);
        }

        public Box a(float halfWidth, float halfHeight) {
            return a(halfWidth, halfHeight, Vector2.Zero);
        }

        public Box a(float halfWidth, float halfHeight, Vector2 centre) {
            this.halfWidth = halfWidth;
            this.halfHeight = halfHeight;
            this.centre.set(centre);
            return this;
        }

        @Override
        Shape create() {
            PolygonShape box = new PolygonShape();
            box.setAsBox(halfWidth, halfHeight, centre, 0f);
            return box;
        }
    }
}
