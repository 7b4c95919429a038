/*
 * Holds one shared ComponentMapper per component class the systems and tween accessors read, for
 * fast typed lookup on entities. get returns null when the entity lacks that component.
 * RenderingSystem relies on this for color, and PhysicsSystem.move relies on it for physics. Being
 * static finals, the mappers are built once, when the class loads.
 */
package one.gangof.jellyinc.entities;

import com.badlogic.ashley.core.ComponentMapper;

import one.gangof.jellyinc.entities.components.ColorComponent;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.PhysicsComponent;
import one.gangof.jellyinc.entities.components.SawComponent;
import one.gangof.jellyinc.entities.components.SpriteComponent;
import one.gangof.jellyinc.entities.components.TextureComponent;
import one.gangof.jellyinc.entities.components.TransformComponent;
import one.gangof.jellyinc.entities.components.TweenComponent;

public class Mappers {
    public static final ComponentMapper<TransformComponent> transform = ComponentMapper.getFor(TransformComponent.class);
    public static final ComponentMapper<SpriteComponent> sprite = ComponentMapper.getFor(SpriteComponent.class);
    public static final ComponentMapper<SawComponent> saw = ComponentMapper.getFor(SawComponent.class);
    public static final ComponentMapper<TextureComponent> texture = ComponentMapper.getFor(TextureComponent.class);
    public static final ComponentMapper<ColorComponent> color = ComponentMapper.getFor(ColorComponent.class);
    /**
     * Null until PhysicsSystem has built the entity's delayed body.
     */
    public static final ComponentMapper<PhysicsComponent> physics = ComponentMapper.getFor(PhysicsComponent.class);
    public static final ComponentMapper<TweenComponent> tween = ComponentMapper.getFor(TweenComponent.class);
    public static final ComponentMapper<FloorComponent> floor = ComponentMapper.getFor(FloorComponent.class);
}
