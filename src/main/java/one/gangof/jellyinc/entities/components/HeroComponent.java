/*
 * Empty marker that picks out the hero in family queries.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;

public class HeroComponent implements Component {
}
