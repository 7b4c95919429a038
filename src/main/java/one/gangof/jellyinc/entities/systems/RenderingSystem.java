/*
 * Draws each entity that has both a transform and a texture with one SpriteBatch under a fixed
 * camera. Entities are sorted by transform z, so lower z is drawn first and higher z lands on top.
 * Pixel sizes become world units through Env.meterToPixel, and each region is centred on its
 * position plus its offset.
 */
package one.gangof.jellyinc.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.SortedIteratingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.ColorComponent;
import one.gangof.jellyinc.entities.components.TextureComponent;
import one.gangof.jellyinc.entities.components.TransformComponent;

/**
 * Draws each texture region centred on its transform plus its offset, lowest z first, tinted by
 * its ColorComponent.
 */
public class RenderingSystem extends SortedIteratingSystem {
    private SpriteBatch batch = new SpriteBatch();
    private OrthographicCamera camera = new OrthographicCamera();

    public RenderingSystem() {
        // The comparator orders entities by z, lowest first, which sets the draw order.
        super(Family.all(TransformComponent.class, TextureComponent.class).get(),
                (a, b) -> Float.compare(Mappers.transform.get(a).position.z, Mappers.transform.get(b).position.z));
        // With 32 pixels per unit the view is 15 by 25 units, y up, with its origin at the lower
        // left.
        camera.setToOrtho(false, 480 / Env.meterToPixel, 800 / Env.meterToPixel);
    }

    @Override
    public void update(float deltaTime) {
        // One begin and end pair wraps every entity's draw call for the frame.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        super.update(deltaTime);
        batch.end();
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TextureComponent texture = Mappers.texture.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);
        ColorComponent color = Mappers.color.get(entity);
        // The batch keeps its color between draws, so each entity sets its tint again, with white
        // when it has no ColorComponent.
        batch.setColor(color == null ? Color.WHITE : color.color);
        // For example, a 64 pixel wide region is 2 units wide and is drawn from 1 unit left of its
        // centre.
        float width = texture.region.getRegionWidth() / Env.meterToPixel;
        float height = texture.region.getRegionHeight() / Env.meterToPixel;
        batch.draw(texture.region, transform.position.x + texture.offset.x - width / 2,
                transform.position.y + texture.offset.y - height / 2, width, height);
    }
}
