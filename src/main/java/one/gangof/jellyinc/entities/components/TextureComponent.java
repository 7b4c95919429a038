/*
 * A region to draw, plus an offset in world units that RenderingSystem adds to the transform
 * position.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class TextureComponent implements Component {
    public TextureRegion region;
    public Vector2 offset = new Vector2();
}
