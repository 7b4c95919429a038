/*
 * Queues the game's texture atlas, UI skin, message bundle and two sounds by fixed internal paths
 * as soon as it is built. Main blocks on finishLoading before any get, so lookups here only work
 * after that.
 */
package one.gangof.jellyinc;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

public class Assets extends AssetManager {
    public Assets() {
        load("atlases/textures.atlas", TextureAtlas.class);
        // The skin takes its regions from the atlas path named in its parameter.
        load("skins/ui.skin", Skin.class, new SkinLoader.SkinParameter("atlases/textures.atlas"));
        load("i18n/messages", I18NBundle.class);
        load("audio/sounds/yep.mp3", Sound.class);
        load("audio/sounds/nope.mp3", Sound.class);
    }

    public TextureAtlas.AtlasRegion getAtlasRegion(String name) {
        // findRegion gives null for a name the atlas lacks.
        return get("atlases/textures.atlas", TextureAtlas.class).findRegion(name);
    }
}
