package one.gangof.box2d;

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
 * bodies from the calls the game makes: type and position set the body, fixture() starts a
 * fixture, the field userData is the body's user data and build(world) builds the body.
 */
public class BodyBuilder {
    public Object userData;
    private BodyDef bodyDef = new BodyDef();
    private Array<FixtureBuilder> fixtures = new Array<>();

    public BodyBuilder type(BodyDef.BodyType type) {
        bodyDef.type = type;
        return this;
    }

    public BodyBuilder position(float x, float y) {
        bodyDef.position.set(x, y);
        return this;
    }

    public FixtureBuilder fixture() {
        FixtureBuilder fixture = new FixtureBuilder(this);
        fixtures.add(fixture);
        return fixture;
    }

    public Body build(World world) {
        Body body = world.createBody(bodyDef);
        for (FixtureBuilder fixture : fixtures) {
            fixture.fixtureDef.shape = fixture.shape.create();
            body.createFixture(fixture.fixtureDef);
            fixture.fixtureDef.shape.dispose();
        }
        body.setUserData(userData);
        return body;
    }

    /**
     * sensor() makes the fixture a sensor, filter(category, mask) sets its filter, circle() starts
     * a circle and box() a box. The field body is its body builder.
     */
    public static class FixtureBuilder {
        public BodyBuilder body;
        private FixtureDef fixtureDef = new FixtureDef();
        private ShapeBuilder shape;

        FixtureBuilder(BodyBuilder body) {
            this.body = body;
        }

        public FixtureBuilder sensor() {
            fixtureDef.isSensor = true;
            return this;
        }

        public FixtureBuilder filter(short category, short mask) {
            fixtureDef.filter.categoryBits = category;
            fixtureDef.filter.maskBits = mask;
            return this;
        }

        public CircleBuilder circle() {
            CircleBuilder circle = new CircleBuilder(this);
            shape = circle;
            return circle;
        }

        public BoxBuilder box() {
            BoxBuilder box = new BoxBuilder(this);
            shape = box;
            return box;
        }
    }

    /**
     * A shape's end() returns to its fixture.
     */
    public abstract static class ShapeBuilder {
        private FixtureBuilder fixture;

        ShapeBuilder(FixtureBuilder fixture) {
            this.fixture = fixture;
        }

        public FixtureBuilder end() {
            return fixture;
        }

        abstract Shape create();
    }

    public static class CircleBuilder extends ShapeBuilder {
        private float radius;

        CircleBuilder(FixtureBuilder fixture) {
            super(fixture);
        }

        public CircleBuilder radius(float radius) {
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

    public static class BoxBuilder extends ShapeBuilder {
        private float halfWidth;
        private float halfHeight;
        private Vector2 centre = new Vector2();

        BoxBuilder(FixtureBuilder fixture) {
            super(fixture);
        }

        public BoxBuilder halfSize(float halfWidth, float halfHeight) {
            return halfSize(halfWidth, halfHeight, Vector2.Zero);
        }

        public BoxBuilder halfSize(float halfWidth, float halfHeight, Vector2 centre) {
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
