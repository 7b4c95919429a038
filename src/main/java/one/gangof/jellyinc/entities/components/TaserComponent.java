/*
 * Ties a taser to its floor and conveyor components, records whether its deadly position is the
 * top one, and holds back and front entities.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;

public class TaserComponent implements Component {
    public FloorComponent floor;
    public ConveyorComponent conveyor;
    public boolean isDeadlyPositionTop;
    public Entity back;
    public Entity front;
}
