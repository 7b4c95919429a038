package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;

public class SawComponent implements Component {
    public ConveyorComponent conveyor;
    public Entity motor;
    public float movementX1;
    /**
     * Null when the movement has no second leg.
     */
    public Float movementX2;
    public float movementDuration;
    public float movementDelay;
    public boolean movementInitiated;

    /**
     * Only the motor holds a movement. The saw itself follows its motor.
     */
    public boolean hasMovement() {
        return movementX1 != 0 || movementX2 != null;
    }
}
