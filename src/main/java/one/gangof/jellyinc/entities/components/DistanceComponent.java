/*
 * Holds an entity Family as this component's target.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Family;

public class DistanceComponent implements Component {
    public Family target;
}
