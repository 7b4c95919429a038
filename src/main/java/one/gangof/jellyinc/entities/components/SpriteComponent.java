/*
 * Per-entity animation state: named animations, the current state name and animation, elapsed time
 * and a paused flag.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.ObjectMap;

public class SpriteComponent implements Component {
    public ObjectMap<String, Animation> animations = new ObjectMap<>();
    public String state;
    public Animation animation;
    public float time;
    public boolean paused;
}
