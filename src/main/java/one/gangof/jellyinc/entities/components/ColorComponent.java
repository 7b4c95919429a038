/*
 * Tint for an entity's drawn region. White leaves the texture unchanged.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;

public class ColorComponent implements Component {
    public Color color = new Color(Color.WHITE);
}
