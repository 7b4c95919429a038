/*
 * Reads the stats layer's labels by reflection while rendering frames. It checks that the coins
 * label rolls frame by frame toward Env.coins plus intermediate coins, both up and down, and that
 * gems and fly powerups are shown as set. It also checks that the score turns to a floor's last
 * constructor value once the hero's y reaches that floor.
 */
package one.gangof.jellyinc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.HeroComponent;
import one.gangof.jellyinc.floors.Floor;
import one.gangof.jellyinc.floors.FloorDefinition;
import one.gangof.jellyinc.layers.StatsLayer;

class StatsLayerTest {
    @Test
    void showsTheScoreAndRollsCoinsAndGemsUpAndDown() throws ReflectiveOperationException {
        Main main = TestGame.start();
        // The stats layer is taken to be the stage's first actor.
        StatsLayer layer = (StatsLayer) main.stage.getActors().first();
        Env.coins = 100;
        Env.intermediateCoins = 20;
        Env.gems = 3;
        Env.powerups.fly = 2;
        String rolled = "";
        for (int i = 0; i < 4; i++) {
            main.render();
            rolled += label(layer, "coinsLabel") + " ";
        }
        // The target is 100 + 20 = 120: the first frame shows 50, the second 100, and each later
        // frame adds one.
        assertEquals("50 100 101 102 ", rolled);
        TestGame.run(main, 1f);
        // Within one more second the label reaches the full 120.
        assertEquals("120", label(layer, "coinsLabel"));
        assertEquals("3", label(layer, "gemsLabel"));
        assertEquals("2", label(layer, "powerupFlyLabel"));

        Env.coins = 0;
        Env.intermediateCoins = 0;
        main.render();
        main.render();
        main.render();
        // With the target dropped to 0, three frames bring the shown 120 down to 19.
        assertEquals("19", label(layer, "coinsLabel"));

        Entity upper = main.getEngine().createEntity();
        FloorComponent floor = main.getEngine().createComponent(FloorComponent.class);
        // A floor with the value 7 whose second value is 20; the score stays 0 until the hero's y
        // is moved to 20.
        floor.definition = new FloorDefinition(new Floor(), 0f, 20f, false, 7);
        upper.add(floor);
        main.getEngine().addEntity(upper);
        Entity hero = TestGame.first(main, HeroComponent.class);
        main.render();
        assertEquals("0", label(layer, "scoreLabel"));
        Mappers.transform.get(hero).position.y = 20f;
        main.render();
        assertEquals("7", label(layer, "scoreLabel"));
    }

    private static String label(StatsLayer layer, String name) throws ReflectiveOperationException {
        return TestGame.<Label>field(layer, name).getText().toString();
    }
}
