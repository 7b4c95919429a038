/*
 * Shared helpers for the game tests. start sets up the headless libGDX app once per JVM, then on
 * every call wipes saved preferences and leftover static Env state before building a fresh Main;
 * restart builds one without wiping, so saved values are read back. run steps whole frames of the
 * fixed delta, first finds an entity by component, field reads private members, and touch clicks
 * an actor at its centre.
 */
package one.gangof.jellyinc;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.mockito.Mockito;

import one.gangof.jellyinc.desktop.DesktopPlatformService;

/**
 * Starts the game on libGDX's headless backend, with a mocked GL20, at 60 frames a second on a
 * 480x800 screen. Preferences live in target/.prefs and each start begins with none.
 */
public class TestGame {
    /**
     * The delta that the mocked graphics reports, so run can turn seconds into a frame count.
     */
    public static final float FRAME = 1 / 60f;

    public static Main start() {
        // Gdx.app stays set between tests in one JVM, so the backend, the GL mock and the graphics
        // are installed only by the first start.
        if (Gdx.app == null) {
            System.setProperty("user.home", new File("target").getAbsolutePath());
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate stops the headless loop from rendering on its own, so frames run
            // only when a test calls Main.render.
            config.updatesPerSecond = -1;
            // The listener is empty; the backend is there for Gdx.app, files and preferences,
            // while the game under test is a separate Main.
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            // Shaders compile and link, and shaders, programs, buffers and textures get handle 1.
            GL20 gl = Mockito.mock(GL20.class, call -> {
                String name = call.getMethod().getName();
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    int status = call.getArgument(1);
                    ((IntBuffer) call.getArgument(2)).put(0, status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS ? 1 : 0);
                }
                // Every other call gets Mockito's defaults, such as 0, false or null.
                return name.matches("gl(Create|Gen)\\w+") ? 1 : Mockito.RETURNS_DEFAULTS.answer(call);
            });
            // Assigned after the app exists, so these replace what the headless backend installed.
            Gdx.gl = Gdx.gl20 = gl;
            Gdx.graphics = new MockGraphics() {
                @Override
                public float getDeltaTime() {
                    return FRAME;
                }

                @Override
                public int getWidth() {
                    return 480;
                }

                @Override
                public int getHeight() {
                    return 800;
                }
            };
        }
        // Clears the saved Env preferences and the static Env state that an earlier test could
        // leave behind: intermediate coins and ad listeners.
        Gdx.app.getPreferences(Env.class.getName()).clear();
        Env.intermediateCoins = 0;
        Env.signals.ad.removeAllListeners();
        return restart();
    }

    /**
     * A new game that reads back what the last one saved.
     */
    public static Main restart() {
        Main main = new Main(new DesktopPlatformService());
        main.create();
        return main;
    }

    public static void run(Main main, float seconds) {
        // Rounds to whole frames: 1.55 s gives 93 frames and 0.4 s gives 24.
        for (int frame = Math.round(seconds / FRAME); frame > 0; frame--) {
            main.render();
        }
    }

    public static Entity first(Main main, Class<? extends Component> component) {
        // Array.first throws when no entity has the component.
        return main.getEngine().getEntitiesFor(Family.all(component).get()).first();
    }

    /**
     * A private field of the game's own classes, such as a label that a layer builds.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    public static void touch(Actor actor) {
        Stage stage = actor.getStage();
        // The centre is mapped from local to stage and then to screen coordinates, because
        // Stage.touchDown takes screen pixels with y pointing down.
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // A down and an up at the same point, with pointer 0 and button 0, make one click.
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }
}
