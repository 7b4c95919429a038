/*
 * Holds a tween that TweenSystem starts when the entity joins the engine.
 */
package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import aurelienribon.tweenengine.BaseTween;

public class TweenComponent implements Component {
    public BaseTween<?> tween;
}
