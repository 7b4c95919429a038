/*
 * Attaches a floor's definition, whose y and progress FloorSystem reads.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;

import one.gangof.jellyinc.floors.FloorDefinition;

public class FloorComponent implements Component {
    public FloorDefinition definition;
}
