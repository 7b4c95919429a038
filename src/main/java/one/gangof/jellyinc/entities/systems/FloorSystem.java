/*
 * Scores progress from the height the heroes have reached. On joining the engine it keeps live
 * views of floor entities and hero entities with transforms, which Ashley updates as entities come
 * and go. getScore compares each hero's y with each floor's y and keeps the largest progress among
 * the floors reached.
 */
package one.gangof.jellyinc.entities.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;

import one.gangof.jellyinc.entities.Mappers;
import one.gangof.jellyinc.entities.components.FloorComponent;
import one.gangof.jellyinc.entities.components.HeroComponent;
import one.gangof.jellyinc.entities.components.TransformComponent;
import one.gangof.jellyinc.floors.FloorDefinition;

public class FloorSystem extends EntitySystem {
    private ImmutableArray<Entity> floors;
    private ImmutableArray<Entity> heroes;

    @Override
    public void addedToEngine(Engine engine) {
        floors = engine.getEntitiesFor(Family.all(FloorComponent.class).get());
        heroes = engine.getEntitiesFor(Family.all(HeroComponent.class, TransformComponent.class).get());
    }

    /**
     * The highest progress among the floors whose y the hero has reached.
     */
    public int getScore() {
        // For example, a hero at y 5 with floors at y 0 and y 3 of progress 0 and 1 scores 1. With
        // no floor reached, the score stays 0.
        int score = 0;
        for (Entity hero : heroes) {
            for (Entity floor : floors) {
                FloorDefinition definition = Mappers.floor.get(floor).definition;
                // >= means standing exactly at a floor's y counts as reaching it.
                if (Mappers.transform.get(hero).position.y >= definition.getY()) {
                    score = Math.max(score, definition.getProgress());
                }
            }
        }
        return score;
    }
}
