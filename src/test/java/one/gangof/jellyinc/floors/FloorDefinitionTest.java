/*
 * Checks FloorDefinition's random features against its last constructor argument. Scientist, robot
 * and darkness stay off at 4, 9 and 14 in each of 500 tries, and each turns up at least once in
 * 500 tries at 5, 10 and 15. With no robot actions, no robot turns up at 100 either. Tasers are
 * counted across all conveyors for getTaserDeadlyPositions.
 */
package one.gangof.jellyinc.floors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

class FloorDefinitionTest {
    @Test
    void featuresWaitForTheirProgressAndEveryTaserGetsAFlag() {
        Floor floor = new Floor();
        floor.scientist = new Vector2();
        floor.robot = new Floor.Robot();
        floor.robot.actions.add(new RobotAction());
        Conveyor two = new Conveyor();
        two.tasers.addAll(1f, 2f);
        Conveyor one = new Conveyor();
        one.tasers.add(3f);
        // Conveyors with two, zero and one taser: three tasers in all, so three flags.
        floor.conveyors.addAll(two, new Conveyor(), one);

        boolean scientist = false;
        boolean robot = false;
        boolean darkness = false;
        // The features are random, so the lower values must stay off every time, while the
        // threshold values need only one hit in 500.
        for (int i = 0; i < 500; i++) {
            assertFalse(new FloorDefinition(floor, 0f, 0f, false, 4).isScientist());
            assertFalse(new FloorDefinition(floor, 0f, 0f, false, 9).isRobot());
            assertFalse(new FloorDefinition(floor, 0f, 0f, false, 14).isDarkness());
            scientist |= new FloorDefinition(floor, 0f, 0f, false, 5).isScientist();
            robot |= new FloorDefinition(floor, 0f, 0f, false, 10).isRobot();
            darkness |= new FloorDefinition(floor, 0f, 0f, false, 15).isDarkness();
        }
        assertTrue(scientist && robot && darkness);
        assertEquals(3, new FloorDefinition(floor, 0f, 0f, false, 0).getTaserDeadlyPositions().length);

        floor.robot.actions.clear();
        for (int i = 0; i < 100; i++) {
            assertFalse(new FloorDefinition(floor, 0f, 0f, false, 100).isRobot());
        }
    }
}
