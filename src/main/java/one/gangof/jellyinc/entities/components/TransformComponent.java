package one.gangof.jellyinc.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector3;

public class TransformComponent implements Component {
    public Vector3 position = new Vector3();
    /**
     * When set, the position keeps the parent's x and y.
     */
    public TransformComponent parent;
}
