/*
 * Marks an entity as deadly and names its death cause.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;

import one.gangof.jellyinc.entities.DeathCause;

public class DeadlyComponent implements Component {
    public DeathCause cause;
}
