/*
 * Links a robot entity to its floor's component and holds its robot actions, empty by default.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Array;

import one.gangof.jellyinc.floors.RobotAction;

public class RobotComponent implements Component {
    public FloorComponent floor;
    public Array<RobotAction> actions = new Array<>();
}
