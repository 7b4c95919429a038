/*
 * Checks what Main.create builds on TestGame's headless backend: the opening floor with its hero,
 * its conveyor, two saws and a taser with a front part, the stats layer on the stage, and the
 * challenge dialog shown at start. It also checks that deadly entities get physics bodies only
 * once the first render has run. Finally it closes the dialog through its title bar and reopens it
 * with key C.
 */
package one.gangof.jellyinc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.Test;

import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.ConveyorComponent;
import one.gangof.jellyinc.entities.components.DeadlyComponent;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.HeroComponent;
import one.gangof.jellyinc.entities.components.SawComponent;
import one.gangof.jellyinc.entities.components.TaserComponent;
import one.gangof.jellyinc.layers.StatsLayer;

class MainTest {
    @Test
    void startsOnTheOpeningFloorWithTheHudAndTheChallengeDialog() {
        Main main = TestGame.start();

        assertNotNull(TestGame.first(main, FloorComponent.class));
        assertNotNull(TestGame.first(main, HeroComponent.class));
        // The opening conveyor already counts the hero as standing on it.
        assertTrue(TestGame.first(main, ConveyorComponent.class).getComponent(ConveyorComponent.class).isHeroOnConveyor);
        assertEquals(2, main.getEngine().getEntitiesFor(Family.all(SawComponent.class).get()).size());
        assertNotNull(TestGame.first(main, TaserComponent.class).getComponent(TaserComponent.class).front);
        Iterable<Entity> deadly = main.getEngine().getEntitiesFor(Family.all(DeadlyComponent.class).get());
        // Right after create, no deadly entity has a physics component yet.
        deadly.forEach(entity -> assertNull(Mappers.physics.get(entity)));
        boolean hud = false;
        for (Actor actor : main.stage.getActors()) {
            hud |= actor instanceof StatsLayer;
        }
        assertTrue(hud);
        assertSame(main.stage, main.challengeDialog.getStage());

        main.render();
        // One render is enough for every deadly entity to get a body.
        deadly.forEach(entity -> assertNotNull(Mappers.physics.get(entity).body));

        TestGame.run(main, 1f);
        // The last child of the title table is touched to close the dialog.
        TestGame.touch(main.challengeDialog.getTitleTable().getChildren().peek());
        TestGame.run(main, 1f);
        assertNull(main.challengeDialog.getStage());
        // The stage handles key C at once, so the dialog is back without stepping any frames.
        main.stage.keyDown(Input.Keys.C);
        assertSame(main.stage, main.challengeDialog.getStage());
    }
}
