/*
 * Modal dialog that shows the current challenge's number and description and lets the player skip
 * it by watching a rewarded ad or by paying coins. create() builds the layout once. show() must
 * run before any button is used: it loads the current challenge, fills the labels, tints each skip
 * button by whether it can be used, subscribes to ad signals and starts a grow-in tween. The scale
 * fields feed getPrefWidth and getPrefHeight, and act() re-centers and packs from them every
 * frame, so the dialog grows about its center.
 */
package one.gangof.jellyinc.layers;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.ashley.signals.Listener;
import com.badlogic.ashley.signals.Signal;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Logger;

import one.gangof.jellyinc.Env;
import one.gangof.jellyinc.PlatformService;
import one.gangof.jellyinc.challenges.Challenge;
import one.gangof.jellyinc.signals.AdSignal;

public class ChallengeDetailsDialog extends Dialog implements Listener<Integer> {
    private Logger logger;
    private Button close;
    private ImageTextButton skipWithVideo;
    private ImageTextButton skipWithCoins;
    private Label challengeNo;
    private Label challengeDescription;
    private Challenge challenge;
    /**
     * Unscaled preferred size, reset by show().
     */
    private float prefWidth;
    private float prefHeight;
    /**
     * Multipliers on the preferred size; they start at 1 and show() restarts them at 0.1.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private Color buttonDefaultColor = new Color(1f, 1f, 1f, 1f);
    /**
     * Tint for a skip option that cannot be used now; the button still takes touches and its
     * handler checks again.
     */
    private Color buttonErrorColor = new Color(1f, 0.25f, 0.25f, 0.75f);

    public ChallengeDetailsDialog() {
        super("", Env.game.getAssets().get("skins/ui.skin", Skin.class), "dialog");
        setModal(true);
        setMovable(false);
        setResizable(false);
        logger = new Logger(this.getClass().getSimpleName(), Logger.DEBUG);
        create();
    }

    @Override
    public Dialog show(Stage stage) {
        // Subscribes first so an ad reward reaches receive(); hide() unsubscribes, so each show
        // needs a matching hide.
        Env.signals.ad.add(this);
        this.challenge = Env.game.getChallenges().getCurrent();
        this.challengeNo.setText(Env.formatChallengeNumber(this.challenge) + "/" + Env.game.getChallenges().getCount());
        this.challengeDescription.setText(this.challenge.getDescription());
        // Challenge id 2 reads "-60 Coins", since getPrice() is (2 + 1) * 20.
        skipWithCoins.setText("-" + getPrice() + " Coins");
        if (Env.coins >= getPrice()) {
            skipWithCoins.setColor(buttonDefaultColor);
        } else {
            skipWithCoins.setColor(buttonErrorColor);
        }
        if (Env.game.getPlatformService().isRewardedAdLoaded()) {
            skipWithVideo.setColor(buttonDefaultColor);
        } else {
            skipWithVideo.setColor(buttonErrorColor);
        }
        // Sizes are reset and scales set to 0.1, so the preferred size starts at 44x20. The tween
        // then bounces the scales to 1,1 over 0.5 s.
        prefWidth = 440;
        prefHeight = 200;
        scaleX = 0.1f;
        scaleY = 0.1f;
        // Started on the UI tween manager before the dialog joins the stage.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(this, 2, 0.5f).target(1, 1).ease(Bounce.OUT))
                .end()
                .start(Env.game.getUiTweenManager());
        super.show(stage);
        return this;
    }

    @Override
    public void hide() {
        // Without this, a hidden dialog would still act on later ad rewards.
        Env.signals.ad.remove(this);
        super.hide();
    }

    @Override
    public float getPrefWidth() {
        // At scale 0.5 the preferred size is 220 by 100.
        return prefWidth * scaleX;
    }

    @Override
    public float getPrefHeight() {
        return prefHeight * scaleY;
    }

    @Override
    public void setScaleX(float scaleX) {
        // Kept in this class's own field, which drives the preferred size.
        this.scaleX = scaleX;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public void act(float delta) {
        // Centers by preferred size, which pack() then applies; on an 800x480 stage at scale 0.5
        // the dialog is 220x100 at (290, 190).
        setPosition(getStage().getWidth() * 0.5f - getPrefWidth() * 0.5f, getStage().getHeight() * 0.5f - getPrefHeight() * 0.5f);
        pack();
        super.act(delta);
    }

    @Override
    public void receive(Signal<Integer> signal, Integer object) {
        // Only the skip-challenge reward skips the challenge. Other codes are ignored.
        if (signal instanceof AdSignal) {
            switch (object.intValue()) {
                case AdSignal.REWARD_SKIP_CHALLENGE:
                    // Same effect as the coin path but without charging, since the reward came
                    // from a watched ad.
                    this.challenge.setSkipRequested(true);
                    Env.synchronize();
                    hide();
                    break;
            }
        }
    }

    private void create() {
        TextureRegionDrawable img = new TextureRegionDrawable(Env.game.getAssets().getAtlasRegion("ui_btn_dialog_close"));
        this.close = new Button(img, img);
        this.close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Env.game.getAudio().playSound("audio/sounds/yep.mp3");
                // Returning true claims the touch.
                hide();
                return true;
            }
        });

        getTitleTable().add(this.close).padRight(16f);

        this.challengeNo = new Label("", Env.game.getAssets().get("skins/ui.skin", Skin.class), "challenge_blue");
        this.challengeNo.setFontScale(3f);

        this.challengeDescription = new Label("", Env.game.getAssets().get("skins/ui.skin", Skin.class), "challenge");
        this.challengeDescription.setWrap(true);
        this.challengeDescription.setFontScale(2f);

        Table desc = new Table();
        desc.add(this.challengeNo).center().padTop(16f);
        desc.row();
        // The fixed width lets the wrapped label break its lines; 346 matches the button row.
        desc.add(this.challengeDescription).width(346f).padTop(16f);

        getContentTable().add(desc);
        getContentTable().row();
        // Empty expanding cell takes any spare content space.
        getContentTable().add().expand().fill();

        Label skipMsg = new Label(Env.game.getMessages().get("challenge_skip"), Env.game.getAssets().get("skins/ui.skin", Skin.class), "challenge_blue");
        skipMsg.setWrap(true);
        skipMsg.setAlignment(Align.center);
        skipMsg.setFontScale(3f);

        this.skipWithVideo = new ImageTextButton("Watch ad", Env.game.getAssets().get("skins/ui.skin", Skin.class), "screen");
        this.skipWithVideo.getLabel().setFontScale(2f);
        this.skipWithVideo.padTop(12f);
        this.skipWithVideo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only requests an ad when one is loaded; the skip itself happens later in
                // receive() when the reward signal arrives.
                if (Env.game.getPlatformService().isRewardedAdLoaded()) {
                    Env.game.getAudio().playSound("audio/sounds/yep.mp3");
                    // The reward is chosen before showing, so the signal that comes back carries
                    // the skip code.
                    Env.game.getPlatformService().setNextAdReward(PlatformService.Reward.SkipChallenge);
                    Env.game.getPlatformService().showRewardedAd();
                    return true;
                }
                Env.game.getAudio().playSound("audio/sounds/nope.mp3");
                // Returning false leaves the touch unhandled, so this listener gets no touch-up or
                // drag.
                return false;
            }
        });

        this.skipWithCoins = new ImageTextButton("", Env.game.getAssets().get("skins/ui.skin", Skin.class), "screen");
        this.skipWithCoins.getLabel().setFontScale(2f);
        this.skipWithCoins.padTop(12f);
        this.skipWithCoins.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Checked again at touch time because the tint from show() does not block touches.
                if (Env.coins >= getPrice()) {
                    Env.game.getAudio().playSound("audio/sounds/yep.mp3");
                    ChallengeDetailsDialog.this.challenge.setSkipRequested(true);
                    // Coins are taken only after the check above, so the balance cannot go below
                    // zero here.
                    Env.coins -= getPrice();
                    Env.mergeCoins();
                    Env.synchronize();
                    hide();
                    return true;
                }
                Env.game.getAudio().playSound("audio/sounds/nope.mp3");
                return false;
            }
        });

        getButtonTable().add(skipMsg).align(Align.center).padTop(16f).width(346f).colspan(2);
        getButtonTable().row();
        // Two 169-wide buttons with 4 padding on each side of the gap total 346, the message
        // width.
        getButtonTable().add(this.skipWithVideo).width(169f).height(48f).padRight(4f);
        getButtonTable().add(this.skipWithCoins).width(169f).height(48f).padLeft(4f);
        getButtonTable().row();
        // Empty row adds bottom spacing.
        getButtonTable().add().padTop(4f);
    }

    private int getPrice() {
        // Id 0 costs 20 and id 9 costs 200; relies on the challenge set by show().
        return (this.challenge.getId() + 1) * 20;
    }
}
