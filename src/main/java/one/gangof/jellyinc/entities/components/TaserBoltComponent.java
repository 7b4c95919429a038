/*
 * Links a bolt entity back to the taser entity it belongs to.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;

public class TaserBoltComponent implements Component {
    public Entity taser;
}
