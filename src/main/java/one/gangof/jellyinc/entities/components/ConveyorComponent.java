/*
 * Marks a conveyor entity and whether the hero is on it.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;

public class ConveyorComponent implements Component {
    public boolean isHeroOnConveyor;
}
