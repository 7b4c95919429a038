/*
 * Builds the in-game heads-up display: a top row holding the floor score, the coin count with
 * three powerup counters beneath it, and the gem count, with an empty expanding cell below pushing
 * that row to the screen top. create() must build every widget before the constructor lays them
 * out. Each act() frame reads the score from FloorSystem and the powerup counts straight from Env.
 * Coin and gem figures are eased toward their Env totals by interpolate(), so the numbers count up
 * or down over several frames instead of jumping.
 */
package one.gangof.jellyinc.layers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Logger;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.actors.AnimationActor;
import one.gangof.jellyinc.actors.AnimationDrawable;
import one.gangof.jellyinc.entities.systems.FloorSystem;

public class StatsLayer extends Table {
    /**
     * Candidate step sizes in ascending order; interpolate() relies on this order so that the last
     * entry still below the gap is the one kept.
     */
    private final static int[] interpolationSteps = { 1, 50, 500, 5000, 50000 };

    private AnimationActor coins;
    private AnimationActor gems;

    private Label coinsLabel;
    private Label highscoreLabel;
    private Label scoreLabel;
    private Label gemsLabel;
    private Label powerupCoinMagnetLabel;
    private Label powerupFlyLabel;
    private Label powerupInvincibleLabel;

    private Table ingameMoneyTable;
    private Table topRow;
    private Table coinsTable;
    private Table gemsTable;

    /**
     * Displayed coin and gem values, which lag behind the real totals; they start at 0 to match
     * the labels' initial text.
     */
    private int thisCoins;
    private int thisGems;
    private int thisHighscore;

    private Logger logger = new Logger(getClass().getSimpleName(), Logger.DEBUG);


    public StatsLayer() {
        thisCoins = 0;
        // Must run first, because the layout below adds scoreLabel, ingameMoneyTable and
        // gemsTable, which are null until create() builds them.
        create();

        this.setFillParent(true);

        this.row();
        topRow = new Table();
        // Top padding shrinks as Env.offsetTop grows, so a larger offset moves the row up by the
        // same number of pixels.
        topRow.padLeft(16).padRight(16).padTop(68 - Env.offsetTop).padBottom(20);
        topRow.add(scoreLabel).width(Env.meterToPixel * 4).center();
        // The money column is 7 meters wide, between 4-meter score and gem columns, all converted
        // through Env.meterToPixel.
        topRow.add(this.ingameMoneyTable).width(7 * Env.meterToPixel).center();

        topRow.add(this.gemsTable).width(Env.meterToPixel * 4).center();
        this.add(topRow).fillX().top();

        this.row();
        // This empty expanding cell absorbs the remaining height, so the top row stays pinned to
        // the top edge.
        this.add().expand();
    }

    private void create() {
        // Coins credits painel
        coinsTable = new Table();

        // The coin_move regions play as frames 0.15 seconds apart and repeat endlessly through
        // PlayMode.LOOP.
        Animation coinAnimation = new Animation(0.15f, Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("coin_move"));
        coinAnimation.setPlayMode(PlayMode.LOOP);
        AnimationDrawable coinDrawable = new AnimationDrawable(coinAnimation);
        coinDrawable.setColor(Env.coinColor1);
        coins = new AnimationActor(coinDrawable);

        coinsLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "dark");
        coinsLabel.setFontScale(3);

        coinsTable.add(coins).center().align(Align.top);
        coinsTable.add(coinsLabel).padLeft(12);

        gemsTable = new Table();
        Animation gemAnimation = new Animation(0.15f, Env.game.getAssets().get("atlases/textures.atlas", TextureAtlas.class).findRegions("gem_move"));
        gemAnimation.setPlayMode(PlayMode.LOOP);
        AnimationDrawable gemDrawable = new AnimationDrawable(gemAnimation);
        gems = new AnimationActor(gemDrawable);

        gemsLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "bright");
        gemsLabel.setFontScale(3);
        gemsTable.add(gems).center().align(Align.top);
        gemsTable.add(gemsLabel).padTop(3).padLeft(12);

        // Each powerup shows an icon followed by its count, with 10 px between pairs and 4 px
        // between an icon and its count.
        Table powerupTable = new Table();
        Image coinMagnetImage = new Image(Env.game.getAssets().getAtlasRegion("ui_stats_powerup_coinMagnet"));
        powerupCoinMagnetLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "challenge");
        powerupCoinMagnetLabel.setFontScale(2);

        Image invincibleImage = new Image(Env.game.getAssets().getAtlasRegion("ui_stats_powerup_invincible"));
        powerupInvincibleLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "challenge");
        powerupInvincibleLabel.setFontScale(2);

        Image flyImage = new Image(Env.game.getAssets().getAtlasRegion("ui_stats_powerup_fly"));
        powerupFlyLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "challenge");
        powerupFlyLabel.setFontScale(2);

        powerupTable.add(coinMagnetImage);
        powerupTable.add(powerupCoinMagnetLabel).padLeft(4);

        powerupTable.add(invincibleImage).padLeft(10);
        powerupTable.add(powerupInvincibleLabel).padLeft(4);

        powerupTable.add(flyImage).padLeft(10);
        powerupTable.add(powerupFlyLabel).padLeft(4);

        // Coins sit above the powerup counters in one column, which becomes the middle cell of the
        // top row.
        ingameMoneyTable = new Table();
        ingameMoneyTable.add(coinsTable);
        ingameMoneyTable.row();
        ingameMoneyTable.add(powerupTable);

        scoreLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "bright");
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setFontScale(3);

        highscoreLabel = new Label("0", Env.game.getAssets().get("skins/ui.skin", Skin.class), "bright");
        highscoreLabel.setAlignment(Align.center);
        highscoreLabel.setFontScale(3);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int score = Env.game.getEngine().getSystem(FloorSystem.class).getScore();
        // The target is the sum of Env.coins and Env.intermediateCoins; only one interpolate step
        // is taken per frame, so a large change takes several frames to show fully.
        thisCoins = interpolate(thisCoins, Env.coins + Env.intermediateCoins);
        thisGems = interpolate(thisGems, Env.gems + Env.intermediateGems);

        coinsLabel.setText("" + thisCoins);
        gemsLabel.setText("" + thisGems);
        scoreLabel.setText(String.valueOf(score));

        // Powerup counts are shown directly, without easing.
        powerupCoinMagnetLabel.setText("" + Env.powerups.coinMagnet);
        powerupFlyLabel.setText("" + Env.powerups.fly);
        powerupInvincibleLabel.setText("" + Env.powerups.invincible);

    }

    // Steps by the largest configured step that is still smaller than the remaining difference
    private int interpolate(int current, int to) {
        // Example: going from 0 to 600, the gap of 600 exceeds 1, 50 and 500, so the step is 500.
        // The gap of 100 then gives 50, and the gap of 50 gives 1 because 50 is not greater than
        // 50. The chosen step never exceeds the gap, so the value never overshoots and ends
        // exactly on the target.
        if (current != to) {
            int difference = Math.abs(to - current);
            // A gap of 1 exceeds no entry, so this default closes it in one step.
            int step = 1;
            for (int stepCompare : interpolationSteps) {
                if (difference > stepCompare) step = stepCompare;
            }

            if (current < to) {
                current += step;
            } else {
                current -= step;
            }
        }

        return current;
    }
}
