/*
 * Boots the game and runs its frame loop. create sets the global Env.game, loads challenges and
 * saved state, then blocks until the assets are loaded. It then sets up physics, registers the ECS
 * systems and tween accessors, builds the UI stage and spawns a first floor of hazards. Each
 * render advances the engine, then the UI tweens, then the stage. The getters expose the shared
 * services, which stay null until create has run.
 */
package one.gangof.jellyinc;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

import one.gangof.jellyinc.challenges.Challenges;
import one.gangof.jellyinc.entities.components.ConveyorComponent;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.HeroComponent;
import one.gangof.jellyinc.entities.components.TransformComponent;
import one.gangof.jellyinc.entities.factories.DeadlyFactory;
import one.gangof.jellyinc.entities.systems.FloorSystem;
import one.gangof.jellyinc.entities.systems.PhysicsSystem;
import one.gangof.jellyinc.entities.systems.RenderingSystem;
import one.gangof.jellyinc.entities.systems.SawSystem;
import one.gangof.jellyinc.entities.systems.SpriteSystem;
import one.gangof.jellyinc.entities.systems.TweenSystem;
import one.gangof.jellyinc.floors.Conveyor;
import one.gangof.jellyinc.floors.Floor;
import one.gangof.jellyinc.floors.FloorDefinition;
import one.gangof.jellyinc.floors.SawMovement;
import one.gangof.jellyinc.layers.ChallengeDetailsDialog;
import one.gangof.jellyinc.layers.StatsLayer;
import one.gangof.jellyinc.tweens.ActorAccessor;
import one.gangof.jellyinc.tweens.EntityAccessor;

public class Main extends ApplicationAdapter {
    private PlatformService platformService;
    private PooledEngine engine;
    private World world;
    private Assets assets;
    private CategoryBitsManager categoryBitsManager;
    private I18NBundle messages;
    private Audio audio;
    private Challenges challenges;
    private TweenManager uiTweenManager;
    Stage stage;
    ChallengeDetailsDialog challengeDialog;

    public Main(PlatformService platformService) {
        this.platformService = platformService;
    }

    @Override
    public void create() {
        // Must come first, because Env.load reads the challenges through Env.game.
        Env.game = this;
        // Built before Env.load so saved skip flags can be applied to them.
        challenges = new Challenges();
        Env.load();
        assets = new Assets();
        // Blocks until every queued asset is ready, so the get on the next line and later lookups
        // succeed.
        assets.finishLoading();
        messages = assets.get("i18n/messages", I18NBundle.class);
        audio = new Audio();
        categoryBitsManager = new CategoryBitsManager();
        // Gravity points down along y at 10 units per second squared. true lets resting bodies
        // sleep.
        world = new World(new Vector2(0f, -10f), true);

        // Every system added reaches the others through Env.game.getEngine().
        engine = new PooledEngine();
        engine.addSystem(new SpriteSystem());
        engine.addSystem(new SawSystem());
        engine.addSystem(new FloorSystem());
        engine.addSystem(new TweenSystem());
        engine.addSystem(new PhysicsSystem());
        engine.addSystem(new RenderingSystem());
        // Registered before any tween on an Entity or Actor is built, or the tween would have no
        // accessor for its target.
        Tween.registerAccessor(Entity.class, new EntityAccessor());
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        uiTweenManager = new TweenManager();

        // 480 by 800 matches the desktop window size.
        stage = new Stage(new FitViewport(480, 800));
        stage.addActor(new StatsLayer());
        createOpeningFloor();
        challengeDialog = new ChallengeDetailsDialog();
        showChallenge();
        // C brings the challenge dialog back once it is closed.
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // getStage() is null only while the dialog is closed, so C never opens a second
                // copy. Returning true consumes the key.
                if (keycode == Input.Keys.C && challengeDialog.getStage() == null) {
                    showChallenge();
                    return true;
                }
                return false;
            }
        });
        // The stage receives all input, including the C key listener.
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Once every challenge is skipped there is none left to show.
     */
    private void showChallenge() {
        if (challenges.getCurrent() != null) {
            challengeDialog.show(stage);
        }
    }

    /**
     * One floor with one conveyor holding one taser. The hero stands on the conveyor beside a
     * motorised saw that slides right and back, an acid pool and the taser.
     */
    private void createOpeningFloor() {
        Floor floor = new Floor();
        Conveyor conveyor = new Conveyor();
        // This taser sits at x 13.5 on the conveyor.
        conveyor.tasers.add(13.5f);
        floor.conveyors.add(conveyor);
        FloorDefinition definition = new FloorDefinition(floor, 0f, 3f, false, 0);

        Entity floorEntity = engine.createEntity();
        FloorComponent floorComponent = engine.createComponent(FloorComponent.class);
        floorComponent.definition = definition;
        floorEntity.add(floorComponent);
        engine.addEntity(floorEntity);

        Entity conveyorEntity = engine.createEntity();
        ConveyorComponent conveyorComponent = engine.createComponent(ConveyorComponent.class);
        // The hero starts out counted as on this conveyor.
        conveyorComponent.isHeroOnConveyor = true;
        conveyorEntity.add(conveyorComponent);
        engine.addEntity(conveyorEntity);

        Entity hero = engine.createEntity();
        hero.add(engine.createComponent(HeroComponent.class));
        TransformComponent heroTransform = engine.createComponent(TransformComponent.class);
        // The hero starts at x 1.5, y 3.5, z 0.
        heroTransform.position.set(1.5f, 3.5f, 0f);
        hero.add(heroTransform);
        engine.addEntity(hero);

        SawMovement movement = new SawMovement();
        // The saw moves between 6 and -6 over 2 seconds, with a delay of 1.
        movement.x1 = 6f;
        movement.x2 = -6f;
        movement.duration = 2f;
        movement.delay = 1f;
        DeadlyFactory deadlyFactory = new DeadlyFactory();
        // The saw sits at x 3, y 3.5, linked to the conveyor.
        deadlyFactory.createSaw(conveyorComponent, 3f, 3.5f, movement, false, 0f);
        deadlyFactory.createAcid(11f, 3.5f, 0f, false);
        // The taser uses the conveyor's first taser x and the definition's first deadly position.
        deadlyFactory.createTaser(floorComponent, conveyorComponent, conveyor.tasers.first(), 3.5f,
                definition.getTaserDeadlyPositions()[0]);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        ScreenUtils.clear(0.45f, 0.5f, 0.55f, 1f);
        // The engine draws the world through RenderingSystem here, so the stage drawn after it
        // lies on top.
        engine.update(delta);
        // UI tweens run on their own manager, apart from the engine's TweenSystem.
        uiTweenManager.update(delta);
        stage.act(delta);
        stage.draw();
    }

    public PooledEngine getEngine() {
        return engine;
    }

    public World getWorld() {
        return world;
    }

    public Assets getAssets() {
        return assets;
    }

    public CategoryBitsManager getCategoryBitsManager() {
        return categoryBitsManager;
    }

    public I18NBundle getMessages() {
        return messages;
    }

    public PlatformService getPlatformService() {
        return platformService;
    }

    public Audio getAudio() {
        return audio;
    }

    public Challenges getChallenges() {
        return challenges;
    }

    public TweenManager getUiTweenManager() {
        return uiTweenManager;
    }
}
