/*
 * Runs one round of a swipe-to-attack game. Enemies spawn on one of four sides of the player and
 * step one player width toward it on a fixed beat. Swiping toward the enemy at the head of the
 * list kills it once it is about one step away. An update handler sums frame time, and when the
 * level-scaled interval passes it calls moveEnemies and then detaches enemies collected in
 * deadEnemiesArrayList. Each kill goes through changeScoreLabel, which either advances a four-step
 * tutorial or raises score, level and a charge bar for the ultimate explosion. When a step lands
 * an enemy on the player outside baby mode, gameOver halts the handler and a death animation opens
 * the game-over scene.
 */
package com.ixvilia.sacredfury;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

/**
 * Acts as its own scene touch listener, so swipes arrive in onSceneTouchEvent while the explosion
 * and pause buttons handle their own touch areas.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

    //Variables
    private Scene gameScene;

    private HUD gameHUD;
    /**
     * Raised on an explosion button's ACTION_DOWN so the scene listener ignores that gesture as a
     * swipe. It is lowered on the button's ACTION_UP or when the explosion animation finishes.
     */
    private boolean didTouchButton;
    private ButtonSprite buttonPause;
    private Pause pause;
    private Text scoreLabel;

    /**
     * Live enemies in spawn order. onSceneTouchEvent only ever tests and removes index 0, the
     * oldest spawn still alive.
     */
    private ArrayList<Enemy> enemyArrayList;
    /**
     * Passed to Enemy.deathAnimation. The update handler detaches whatever it holds on each beat
     * and then empties it.
     */
    private ArrayList<Enemy> deadEnemiesArrayList;

    /**
     * Seconds each one-width step takes. It is set per difficulty in createMainScene and is not
     * scaled by level.
     */
    private float enemiesMovementDuration;
    /**
     * Base seconds between beats. The real threshold is this value times accelerationRate to the
     * power of currentLevel.
     */
    private float enemiesMovementInterval;
    /**
     * Per-level multiplier, where a value below 1 shortens the beat. For example 0.6 * 0.89^6 ≈
     * 0.30 s at level 6, against 0.6 s at level 0.
     */
    private float accelerationRate;
    /**
     * Seconds summed since the last beat; reset to 0 on each beat.
     */
    private float timeCounter;


    /**
     * gameScore / 10 capped at 6, so levels run from 0 to 6. A score of 37 gives level 3.
     */
    private int currentLevel;
    private int gameScore;
    private int points;

    private Player player;

    private Text ultimateExplosionLabel;
    private ButtonSprite ultimateExplosionButton;
    /**
     * Uses left for the ultimate button. It starts at 1 if the item is owned and 0 otherwise,
     * drops by one per use, and gains one each time the bar fills.
     */
    private int ultimateExplosionCharges;
    private AnimatedSprite ultimateExplosion;

    private ButtonSprite horizontalExplosionButton;
    private AnimatedSprite horizontalExplosion;

    private AnimatedSprite smokeDeath;
    private float adHeight;
    private Sprite lifeTexture;
    private Sprite barFilling;
    private Sprite barBackground;
    /**
     * Multiplied by 2 * scaleFactor and added to the bar's X scale per scored kill. Full is 2 *
     * scaleFactor, so a bar fills on the 56th kill: 55 * 0.018 = 0.99 falls short and 56 * 0.018 =
     * 1.008 reaches it.
     */
    private float barGrowRate;
    /**
     * Full scaled width of the bar filling, recorded in createGameBar before its X scale is set to
     * 0.
     */
    private float maxBarWidth;

    private PhysicsWorld physicsWorld;

    /**
     * Scene coordinates of the current gesture's ACTION_DOWN. ACTION_UP subtracts these to get the
     * swipe vector.
     */
    private float initialTouchX = 0;
    private float initialTouchY = 0;
    private float finalTouchX = 0;
    private float finalTouchY = 0;
    /**
     * False until one beat has passed, so no enemy spawns on the first beat after start or after
     * the tutorial. moveEnemies then sets it true.
     */
    private boolean mayCreateEnemies;
    private int orientation = 0;
    private int secondsCounter = 0;
    private boolean isPauseOnScreen = false;
    /**
     * Set when an enemy lands on the player. The update handler then removes all update handlers
     * on its next frame.
     */
    private boolean gameOver = false;
    private Text tutorialLabel;
    private Sprite tutorialFinger;
    /**
     * Resting position of the finger, captured right after creation. Each tutorial step builds its
     * looping motion from it.
     */
    private float tutorialFingerX;
    private float tutorialFingerY;
    /**
     * Tutorial step from 0 to 3. It is also used directly as each tutorial enemy's orientation,
     * and reaching 4 ends the tutorial.
     */
    private int tutorialOrientationIndex;
    /**
     * While true, no random spawns happen, enemies never step onto the player, and kills advance
     * the tutorial instead of the score.
     */
    private boolean tutorialOnScreen;
    /**
     * Cleared while an explosion animation plays, so moveEnemies issues no steps and no spawns.
     * The animation's finish listener sets it back.
     */
    private boolean mayMoveEnemies = true;
    private Sprite tutorialGameBackground;


    @Override
    public void createScene() {
        createMainScene();
    }

    @Override
    public void onBackKeyPressed() {
        // Ends the whole process rather than switching to another scene.
        System.exit(0);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // Detaches from the parent before disposing, so the disposed entity is no longer drawn.
        detachSelf();
        dispose();
    }

    private void createBackground() {
        setBackground(Constants.mainBackground);
    }

    private void createMainScene() {
        // Scene reference used by the anonymous listeners below, which call detachChild,
        // registerTouchArea and sortChildren on it.
        gameScene = this;

        /***********Pause***********/

        if (Constants.booleanGamePause) {
            // The pause panel and button exist only when pausing is enabled. A press calls
            // movePause unless GameActivity already reports the panel as on screen.
            pause = new Pause(vbom, this);
            buttonPause =
                    new ButtonSprite(0, 0, ResourcesManager.getInstance().buttonPauseRegion, vbom) {
                        @Override
                        public boolean onAreaTouched(TouchEvent pTouchEvent, float touchX,
                                                     float touchY) {
                            Log.e("GameScene", "buttonPauseOnAreaTouched");
                            // Only ACTION_DOWN acts. Returning true marks every touch on this area
                            // as handled.
                            if (pTouchEvent.isActionDown()) {
                                if (GameActivity.gameActivity.pauseIsOnScreen) {
                                    Log.e("pause ja esta na tela nada acontece", "");
                                } else {
                                    Log.e("GameScene", "buttonPauseActionDown");
                                    Constants.buttonClick.play();
                                    pause.movePause();

                                }

                            }
                            return true;
                        }
                    };

            // Scaling from the top-left corner lets the scaled size drive placement: the button is
            // inset one and a half button sizes from the right edge and from the top.
            buttonPause.setScaleCenter(0, 0);
            buttonPause.setScale(Constants.scaleFactor);
            buttonPause.setPosition(GameActivity.gameScreenWidth - buttonPause.getWidthScaled() * 1.5f,
                    buttonPause.getHeightScaled() * 1.5f);
            registerTouchArea(buttonPause);

            attachChild(buttonPause);
        }

        // Stretched to the full screen. Z -2 keeps it behind the arena at -1 and behind every
        // other child once children are sorted.
        Sprite gameBackground =
                new Sprite(0, 0, ResourcesManager.getInstance().textureBackgroundRegion, vbom);
        gameBackground.setScaleCenter(0, 0);
        gameBackground.setSize(GameActivity.gameScreenWidth, GameActivity.gameScreenHeight);
        gameBackground.setZIndex(-2);
        attachChild(gameBackground);

        Sprite gameArena = new Sprite(0, 0, ResourcesManager.getInstance().gameArenaRegion, vbom);
        gameArena.setScaleCenter(0, 0);
        // Scaled from the top-left at twice scaleFactor, then centered on screen using the scaled
        // size.
        gameArena.setScale(2 * Constants.scaleFactor);
        gameArena.setPosition(((GameActivity.gameScreenWidth - gameArena.getWidthScaled()) * 0.5f),
                ((GameActivity.gameScreenHeight - gameArena.getHeightScaled()) * 0.5f));
        gameArena.setZIndex(-1);
        attachChild(gameArena);

        enemyArrayList = new ArrayList<Enemy>();
        deadEnemiesArrayList = new ArrayList<Enemy>();

        // Default pacing. Kids mode and then baby mode overwrite it, so when both flags are set
        // baby mode's values win.
        enemiesMovementDuration = 0.15f;
        enemiesMovementInterval = 0.6f;
        accelerationRate = 0.89f;

        if (Constants.sharedPrefsGetter.getBoolean(Constants.KIDS_MODE, false)) {
            enemiesMovementDuration = 0.3f;
            enemiesMovementInterval = 0.7f;
            accelerationRate = 0.95f;
        }

        if (Constants.sharedPrefsGetter.getBoolean(Constants.BABY_MODE, false)) {
            enemiesMovementDuration = 0.45f;
            enemiesMovementInterval = 0.9f;
            // A rate of 1 means baby mode never speeds up with level.
            accelerationRate = 1f;
        }

        timeCounter = 0;
        tutorialOrientationIndex = 0;

        // Continuing restores the saved score and its capped level. The flag is cleared so the
        // next fresh start begins at zero.
        if (Constants.didContinue) {
            Constants.didContinue = false;
            gameScore = Constants.currentScore;
            currentLevel = gameScore / 10;

            if (currentLevel >= 6) {
                currentLevel = 6;
            }
        } else {
            gameScore = 0;
            currentLevel = 0;
        }

        barGrowRate = 0.018f;
        maxBarWidth = 0;
        timeCounter = 0;

        // No spawn on the first beat, and the first swipe is not blocked by a button guard.
        mayCreateEnemies = false;
        didTouchButton = false;

        // Must exist before startGamePlay, because every enemy spawn, hit window and tutorial
        // position is computed from its X, Y and scaled width. Z 10 lies between UP enemies (8
        // minus distance) and DOWN enemies (10 plus distance), so enemies below draw over the
        // player and those above draw behind it.
        player = new Player(0, 0, vbom, camera);
        player.setZIndex(10);
        attachChild(player);

        /**********Score Label***************/

        createScoreLabel();

        /**********Itens Buttons***************/
        createItensButtons();

        // Bar placement reads scoreLabel's position, so this must run after createScoreLabel.
        createGameBar();

        // The tutorial appears only when the app has been opened once and FirstSession is still
        // true. goToGameOver sets FirstSession to false.
        if (Constants.sharedPrefsGetter.getInt("TimesOpened", 0) == 1 &&
                Constants.sharedPrefsGetter.getBoolean("FirstSession", false)) {
            tutorialOnScreen = true;
        } else {
            tutorialOnScreen = false;
        }

        // During the tutorial, the score, the bar and any owned explosion buttons are hidden and
        // the buttons unregistered. changeScoreLabel fades them back in at step 4.
        if (tutorialOnScreen) {

            // Applies the Z indexes set so far.
            sortChildren();


            if (Constants.sharedPrefsGetter.getBoolean(Constants.ULTIMATE_EXPLOSION, false)) {
                ultimateExplosionButton.setAlpha(0);
                unregisterTouchArea(ultimateExplosionButton);
                ultimateExplosionLabel.setAlpha(0);
            }

            if (Constants.sharedPrefsGetter.getBoolean(Constants.HORIZONTAL_EXPLOSION, false)) {
                horizontalExplosionButton.setAlpha(0);
                unregisterTouchArea(horizontalExplosionButton);
            }

            barFilling.setAlpha(0);
            barBackground.setAlpha(0);
            scoreLabel.setAlpha(0);

        }

        // Runs after the tutorial flag is known, because the first enemy's placement and the
        // finger depend on it.
        startGamePlay();

        Log.e("GameSceneIsOnScreen", "" + GameActivity.gameActivity.shopIsOnScreen);

        // Swipes anywhere on the scene are delivered to onSceneTouchEvent.
        setOnSceneTouchListener(this);

    }//create Main Scene

    /**
     * Builds a tinted track under the score label and an orange filling inside it. The filling
     * starts at X scale 0 and grows toward 2 * scaleFactor as kills are scored.
     */
    private void createGameBar() {
        barBackground =
                new Sprite(0, 0, ResourcesManager.getInstance().barBackgroundRegion, vbom);
        barBackground.setScaleCenter(0, 0);
        barBackground.setScale(Constants.scaleFactor * 2);
        // Centered horizontally, directly under the score label.
        barBackground.setPosition((GameActivity.gameScreenWidth - barBackground.getWidthScaled()) * 0.5f,
                scoreLabel.getY() + scoreLabel.getHeightScaled());
        barBackground.setColor(184f / 255f, 163f / 255f, 140f / 255f);
        barBackground.setZIndex(10);
        attachChild(barBackground);

        barFilling = new Sprite(0, 0, ResourcesManager.getInstance().barFillingRegion, vbom);
        barFilling.setScaleCenter(0, 0);
        barFilling.setScale(Constants.scaleFactor * 2);
        // Measured at full scale, before the X scale is zeroed below.
        maxBarWidth = barFilling.getWidthScaled();
        // Centered inside the track using both scaled sizes.
        barFilling.setPosition(
                barBackground.getX() +
                        ((barBackground.getWidthScaled() - barFilling.getWidthScaled()) * 0.5f),
                barBackground.getY() +
                        ((barBackground.getHeightScaled() - barFilling.getHeightScaled()) * 0.5f));
        barFilling.setColor(1, 55f / 255f, 0);
        // Starts empty: X scale 0, Y scale kept.
        barFilling.setScale(0, barFilling.getScaleY());
        barFilling.setZIndex(11);
        attachChild(barFilling);


    }

    private void createScoreLabel() {
        // Created with a six-character string so the Text buffer can hold scores up to six digits,
        // then replaced with the current score. Centering uses the width at creation time.
        scoreLabel = new Text(0, 0, ResourcesManager.getInstance().labelScoreFont, "100000", vbom);
        scoreLabel.setText("" + gameScore);
        scoreLabel.setPosition(0.5f * (GameActivity.gameScreenWidth - scoreLabel.getWidth()),
                0.05f * (GameActivity.gameScreenHeight));
        scoreLabel.setColor(90f / 255f, 0, 0);
        scoreLabel.setZIndex(11);
        gameScene.attachChild(scoreLabel);
    }

    /**
     * Creates both explosion buttons at fixed fractions of the screen size, then hides and
     * unregisters any the shared preferences mark as not owned.
     */
    private void createItensButtons() {


        ultimateExplosionButton =
                new ButtonSprite(0.123697914f * GameActivity.gameScreenWidth,
                        0.6591797f * GameActivity.gameScreenHeight,
                        ResourcesManager.getInstance().buttonUltimateExplosionRegion, vbom) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pTouchEvent, float touchX,
                                                 float touchY) {

                        // Fires on ACTION_DOWN. didTouchButton is raised first so the scene
                        // listener treats the rest of this gesture as a button press, not a swipe.
                        if (pTouchEvent.isActionDown()) {
                            didTouchButton = true;
                            createExplosion();
                        } else if (pTouchEvent.isActionUp()) {
                            didTouchButton = false;
                        }


                        return true;
                    }
                };

        ultimateExplosionButton.setScaleCenter(0, 0);
        ultimateExplosionButton.setScale(Constants.scaleFactor);
        ultimateExplosionButton.setEnabled(true);
        registerTouchArea(ultimateExplosionButton);
        attachChild(ultimateExplosionButton);

        // Starts as "x1". It is placed at the button's lower-right corner, inset by one and a half
        // label sizes.
        ultimateExplosionLabel = new Text(0, 0,
                ResourcesManager.getInstance().ultimateExplosionLabelFont,
                "x1", vbom);
        ultimateExplosionLabel.setPosition(
                ultimateExplosionButton.getX() + ultimateExplosionButton.getWidthScaled() -
                        ultimateExplosionLabel.getWidth() * 1.5f,
                ultimateExplosionButton.getY() + ultimateExplosionButton.getHeightScaled() -
                        ultimateExplosionLabel.getHeight() * 1.5f);
        attachChild(ultimateExplosionLabel);

        horizontalExplosionButton =
                new ButtonSprite(0.74869794f * GameActivity.gameScreenWidth,
                        0.6591797f * GameActivity.gameScreenHeight,
                        ResourcesManager.getInstance().buttonHorizontalExplosionRegion, vbom) {
                    @Override
                    public boolean onAreaTouched(TouchEvent pTouchEvent, float touchX,
                                                 float touchY) {

                        if (pTouchEvent.isActionDown()) {
                            didTouchButton = true;
                            createHorizontalExplosion();
                        } else if (pTouchEvent.isActionUp()) {
                            didTouchButton = false;
                        }


                        return true;
                    }
                };
        horizontalExplosionButton.setScaleCenter(0, 0);
        horizontalExplosionButton.setScale(Constants.scaleFactor);
        horizontalExplosionButton.setEnabled(true);
        registerTouchArea(horizontalExplosionButton);
        attachChild(horizontalExplosionButton);


        // Not owned: zero charges, and the button stays hidden and untouchable until a full bar
        // grants a charge.
        if (!Constants.sharedPrefsGetter.getBoolean(Constants.ULTIMATE_EXPLOSION, false)) {
            unregisterTouchArea(ultimateExplosionButton);

            ultimateExplosionButton.setAlpha(0);
            ultimateExplosionCharges = 0;
            ultimateExplosionLabel.setAlpha(0);

        } else {
            Log.e("ultimateExplosionCharges = 1", "z");
            // Owned: one charge at the start of the round.
            ultimateExplosionCharges = 1;
        }

        // The horizontal explosion has no counter. createHorizontalExplosion hides and unregisters
        // it after one use.
        if (!Constants.sharedPrefsGetter.getBoolean(Constants.HORIZONTAL_EXPLOSION, false)) {
            unregisterTouchArea(horizontalExplosionButton);

            horizontalExplosionButton.setAlpha(0);
        }

    }

    /**
     * Spends one charge and plays a full-screen animation while stepping is paused. It then starts
     * the death of every live enemy, scoring each one through changeScoreLabel.
     */
    private void createExplosion() {
        // fazer explosão.
        // limpar tela e contar pontos
        Log.e("createExplosion", "gamescene");
        // Sound plays only when the SOUND preference is true.
        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
            Constants.ultimateExplosionSound.play();
        }

        ultimateExplosionCharges--;
        ultimateExplosionLabel.setText("x" + ultimateExplosionCharges);
        // At zero charges the button and label are hidden and the button unregistered. A full bar
        // in changeScoreLabel fades them back and registers it again.
        if (ultimateExplosionCharges == 0) {

            unregisterTouchArea(ultimateExplosionButton);
            ultimateExplosionButton.setAlpha(0);
            ultimateExplosionLabel.setAlpha(0);

        }

        // Stops moveEnemies until the animation's finish listener below sets it back.
        mayMoveEnemies = false;

        ultimateExplosion = new AnimatedSprite(0, 0,
                ResourcesManager.getInstance().ultimateExplosionRegion, vbom);
        ultimateExplosion.setScaleCenter(0, 0);
        ultimateExplosion.setScale(Constants.scaleFactor * 4);
        ultimateExplosion.setPosition(0.5f * (GameActivity.gameScreenWidth - ultimateExplosion.getWidthScaled()),
                0.5f * (GameActivity.gameScreenHeight - ultimateExplosion.getHeightScaled()));
        attachChild(ultimateExplosion);


        // Seven frames of 40 ms, played once from frame 0 to frame 6, for about 280 ms in total.
        long duration = 40;
        long[] frameDurations = {duration, duration, duration, duration, duration, duration, duration
        };
        ultimateExplosion.animate(frameDurations, 0, 6, false,
                new AnimatedSprite.IAnimationListener() {

                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                                   int pInitialLoopCount) {
                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                                        int pOldFrameIndex, int pNewFrameIndex) {
                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                                        int pRemainingLoopCount, int pInitialLoopCount) {
                    }

                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                        // Removes the sprite, resumes stepping and lowers the button guard in case
                        // ACTION_UP never reached the button.
                        gameScene.detachChild(ultimateExplosion);
                        mayMoveEnemies = true;
                        didTouchButton = false;
                    }
                });

        Log.e("enemyArrayList will be dead, size ", "" + enemyArrayList.size());


        // Each enemy's death animation starts and scores once, then the whole list is emptied.
        if (enemyArrayList.size() > 0) {
            for (int i = 0; i < enemyArrayList.size(); i++) {
                Log.e("ultimateExplosion for", "" + i);
                Enemy enemy = enemyArrayList.get(i);
                Log.e("ultimateExplosion for", "" + i);
                enemy.deathAnimation(deadEnemiesArrayList);
                changeScoreLabel();

            }
            Log.e("enemyArrayList will be clean ", "ultimate explosion");
            enemyArrayList.clear();
        }
        Log.e("enemyArrayList clean", "z");

    }

    /**
     * Single use: hides and unregisters its own button and pauses stepping during the animation.
     * It kills every enemy whose Y exactly equals the player's.
     */
    private void createHorizontalExplosion() {

        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
            Constants.horizontalExplosionSound.play();
        }

        unregisterTouchArea(horizontalExplosionButton);
        horizontalExplosionButton.setAlpha(0);
        mayMoveEnemies = false;

        Log.e("createHorizontalExplosion", "xc");

        horizontalExplosion = new AnimatedSprite(0, 0,
                ResourcesManager.getInstance().horizontalExplosionRegion, vbom);
        horizontalExplosion.setScaleCenter(0, 0);
        horizontalExplosion.setScale(Constants.scaleFactor * 4);
        horizontalExplosion.setPosition(
                0.5f * (GameActivity.gameScreenWidth - horizontalExplosion.getWidthScaled()),
                0.5f * (GameActivity.gameScreenHeight - horizontalExplosion.getHeightScaled()));
        attachChild(horizontalExplosion);


        long duration = 40;
        long[] frameDurations = {duration, duration, duration, duration, duration, duration, duration
        };
        horizontalExplosion.animate(frameDurations, 0, 6, false,
                new AnimatedSprite.IAnimationListener() {

                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                                   int pInitialLoopCount) {
                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                                        int pOldFrameIndex, int pNewFrameIndex) {
                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                                        int pRemainingLoopCount, int pInitialLoopCount) {
                    }

                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

                        gameScene.detachChild(horizontalExplosion);
                        didTouchButton = false;
                        mayMoveEnemies = true;

                    }
                });

        // Matches go to a temporary list and are removed afterwards, so removal does not shift
        // indexes while the loop walks enemyArrayList.
        if (enemyArrayList.size() > 0) {
            ArrayList<Enemy> temporaryArrayList = new ArrayList<Enemy>();

            Log.e("enemyArrayList will be run in horizontal explosion, size",
                    "" + enemyArrayList.size());

            for (int i = 0; i < enemyArrayList.size(); i++) {

                Enemy enemy = enemyArrayList.get(i);
                // Exact float equality. LEFT and RIGHT enemies end their spawn slide at the
                // player's Y and then only step in X, so they compare equal once the slide is
                // done.
                if (enemy.getY() == player.getY()) {

                    enemy.deathAnimation(deadEnemiesArrayList);

                    changeScoreLabel();

                    temporaryArrayList.add(enemy);

                }
            }


            Log.e("passou pelo enemyArraylist horizontal explosion", "z");


            if (temporaryArrayList.size() > 0) {
                for (int i = 0; i < temporaryArrayList.size(); i++) {
                    enemyArrayList.remove(temporaryArrayList.get(i));
                    Log.e("enemyArrayList remove", "" + i);
                }
            }

            Log.e("temporaryArrayListClear", "horizontal explosion");

            temporaryArrayList.clear();

            Log.e("temporary Array clean", "");
        }
    }

    /**
     * Called once per kill. In the tutorial it advances the step, and at step 4 it ends the
     * tutorial and fades the hidden HUD back in; before that it moves the finger prompt and spawns
     * the next tutorial enemy. Outside the tutorial it grows the bar, grants a charge when the bar
     * is full, and raises score and level.
     */
    private void changeScoreLabel() {

        if (tutorialOnScreen) {
            tutorialOrientationIndex++;

            // Four kills, one per direction, finish the tutorial.
            if (tutorialOrientationIndex == 4) {

                tutorialOnScreen = false;

                gameScene.detachChild(tutorialFinger);
                gameScene.detachChild(tutorialLabel);

                // Fades from alpha 0 to 1 over 0.7 s.
                scoreLabel.registerEntityModifier(new AlphaModifier(0.7f, 0, 1));
                barBackground.registerEntityModifier(new AlphaModifier(0.7f, 0, 1));
                barFilling.registerEntityModifier(new AlphaModifier(0.7f, 0, 1));


                if (Constants.sharedPrefsGetter.getBoolean(Constants.ULTIMATE_EXPLOSION, false)) {
                    ultimateExplosionLabel.registerEntityModifier(new AlphaModifier(0.7f, 0, 1));
                    // The button becomes touchable only when its fade ends, so it cannot be
                    // pressed while still invisible.
                    ultimateExplosionButton.registerEntityModifier(
                            new AlphaModifier(0.7f, 0, 1, new
                                    IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(
                                                IModifier<IEntity> pModifier,
                                                IEntity pItem) {
                                        }

                                        @Override
                                        public void onModifierFinished(
                                                IModifier<IEntity> pModifier,
                                                IEntity pItem) {

                                            gameScene.registerTouchArea(ultimateExplosionButton);
                                        }
                                    }));

                }

                if (Constants.sharedPrefsGetter.getBoolean(Constants.HORIZONTAL_EXPLOSION, false)) {

                    horizontalExplosionButton
                            .registerEntityModifier(new AlphaModifier(0.7f, 0, 1, new
                                    IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(
                                                IModifier<IEntity> pModifier,
                                                IEntity pItem) {
                                        }

                                        @Override
                                        public void onModifierFinished(
                                                IModifier<IEntity> pModifier,
                                                IEntity pItem) {

                                            gameScene.registerTouchArea(horizontalExplosionButton);

                                        }
                                    }));
                }
            } else {


                // The finger moves to the new index before the enemy for that same index spawns.
                // Outside the tutorial, spawns happen only in moveEnemies.
                changeTutorialFinger();
                createEnemies();
            }


        } else {
            // Each kill adds barGrowRate * 2 * scaleFactor. The bar is full at 2 * scaleFactor,
            // which is the 56th kill since the last reset.
            barFilling.setScaleX(barFilling.getScaleX() + barGrowRate * 2 * Constants.scaleFactor);
            if (barFilling.getScaleX() >= 2 * Constants.scaleFactor) {
                // The button fades back only when it was hidden at zero charges. With charges left
                // it is already visible and registered.
                if (ultimateExplosionCharges == 0) {
                    ultimateExplosionLabel.registerEntityModifier(new AlphaModifier(0.7f, 0, 1));
                    ultimateExplosionButton
                            .registerEntityModifier(new AlphaModifier(0.7f, 0, 1, new
                                    IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(
                                                IModifier<IEntity> pModifier,
                                                IEntity pItem) {
                                        }

                                        @Override
                                        public void onModifierFinished(
                                                IModifier<IEntity> pModifier,
                                                IEntity pItem) {

                                            gameScene.registerTouchArea(ultimateExplosionButton);

                                        }
                                    }));
                }
                // The bar empties and a charge is added. For example, one charge plus a full bar
                // shows "x2".
                barFilling.setScaleX(0);

                ultimateExplosionCharges++;

                ultimateExplosionLabel.setText("x" + ultimateExplosionCharges);
            }
            gameScore++;
            scoreLabel.setText("" + gameScore);
            // The level is recomputed from the score and capped at 6. It feeds both the beat
            // interval and the spawn slide time.
            currentLevel = gameScore / 10;
            if (currentLevel >= 6) {
                currentLevel = 6;
            }
        }
    }

    /**
     * The first enemy spawns before the finger appears. The update handler is registered last, so
     * the first beat sees both.
     */
    private void startGamePlay() {

        createEnemies();

        if (tutorialOnScreen) {
            createTutorialFinger();
        }

        createUpdateHandler();
    }

    /**
     * The finger is rotated -90 degrees around its top-left corner and placed three player heights
     * below the player's Y. It bobs down half its height each second. The "Swipe Down" label sits
     * one player height above it.
     */
    private void createTutorialFinger() {

        tutorialFinger = new Sprite(0, 0, ResourcesManager.getInstance().fingerRegion, vbom);
        tutorialFinger.setScaleCenter(0, 0);
        tutorialFinger.setScale(Constants.scaleFactor);
        tutorialFinger.setPosition((GameActivity.gameScreenWidth - tutorialFinger.getWidthScaled()) * 0.5f,
                player.getY() + 3 * player.getHeightScaled());
        tutorialFinger.setRotationCenter(0f, 0.0f);
        tutorialFinger.setRotation(-90f);
        attachChild(tutorialFinger);

        // Saved before the loop modifier starts moving the finger, so later steps build from the
        // rest position.
        tutorialFingerX = tutorialFinger.getX();
        tutorialFingerY = tutorialFinger.getY();
        tutorialFinger.registerEntityModifier(new LoopEntityModifier(
                new MoveYModifier(1, tutorialFinger.getY(),
                        tutorialFinger.getY() + tutorialFinger.getHeightScaled() * 0.5f)));


        tutorialLabel =
                new Text(0, 0, ResourcesManager.getInstance().labelScoreFont, "Swipe Down", vbom);
        tutorialLabel.setPosition((GameActivity.gameScreenWidth - tutorialLabel.getWidthScaled()) * 0.5f,
                player.getY() + 2 * player.getHeightScaled());
        tutorialLabel.setColor(90f / 255f, 0, 0);
        attachChild(tutorialLabel);
    }

    /**
     * Replaces the finger's looping motion for steps 1 to 3. For LEFT and RIGHT the upright finger
     * slides by its scaled height in the swipe direction. For UP the rotated finger drifts from
     * one height below the rest point to half a height below it.
     */
    private void changeTutorialFinger() {
        // Stops the previous loop first so two modifiers do not both drive the position.
        tutorialFinger.clearEntityModifiers();

        float newX, newY, finalX, finalY;
        newX = newY = finalX = finalY = 0;

        switch (tutorialOrientationIndex) {
            case 1:
                newX = tutorialFingerX;
                newY = tutorialFingerY;
                finalX = tutorialFingerX - tutorialFinger.getHeightScaled();
                finalY = tutorialFingerY;
                tutorialFinger.setRotation(0f);
                tutorialLabel.setText("Swipe Left");
                break;
            case 2:
                newX = tutorialFingerX;
                newY = tutorialFingerY;
                finalX = tutorialFingerX + tutorialFinger.getHeightScaled();
                finalY = tutorialFingerY;
                tutorialFinger.setRotation(0f);
                tutorialLabel.setText("Swipe Right");
                break;
            case 3:
                newX = tutorialFingerX;
                newY = tutorialFingerY + tutorialFinger.getHeightScaled();
                finalX = tutorialFingerX;
                finalY = tutorialFingerY + tutorialFinger.getHeightScaled() * 0.5f;
                tutorialFinger.setRotation(-90f);
                tutorialLabel.setText("Swipe Up");
                break;

        }

        // Re-centered because each new prompt has a different width.
        tutorialLabel.setPosition((GameActivity.gameScreenWidth - tutorialLabel.getWidthScaled()) * 0.5f,
                player.getY() + 2 * player.getHeightScaled());
        tutorialFinger.registerEntityModifier(new LoopEntityModifier(
                new MoveModifier(1, newX, finalX,
                        newY, finalY)));
    }

    /**
     * Spawns one enemy on a random side, or on the tutorial's side, and moves it toward a ready
     * distance. All distances are measured in player widths.
     */
    private void createEnemies() {
        float x, y, finalX, finalY;
        x = y = finalX = finalY = 0;

        // Normal spawn starts 7 widths out and slides to 3 widths. With a width of 64, a DOWN
        // enemy starts 448 below the player and stops 192 below. LEFT and RIGHT enemies start half
        // a width above the player's row and drop onto it during the slide.
        int deltaFactorStart = 7;
        float deltaYFactor = 0.5f;
        int deltaFactorFinal = 3;


        Random random = new Random();
        int enemyOrientation = random.nextInt(4);

        // In the tutorial the enemy appears 2 widths out, already on the player's row or column,
        // and fades in instead of sliding.
        if (tutorialOnScreen) {
            enemyOrientation = tutorialOrientationIndex;
            deltaFactorStart = 2;
            deltaYFactor = 0f;
            deltaFactorFinal = 0;
        }
        switch (enemyOrientation) {
            case Constants.ORIENTATION_DOWN:
                x = player.getX();
                y = player.getY() + deltaFactorStart * player.getWidthScaled();
                finalX = player.getX();
                finalY = player.getY() + deltaFactorFinal * player.getWidthScaled();
                break;
            case Constants.ORIENTATION_LEFT:
                x = player.getX() - deltaFactorStart * player.getWidthScaled();
                y = player.getY() - player.getWidthScaled() * deltaYFactor;
                finalX = player.getX() - deltaFactorFinal * player.getWidthScaled();
                finalY = player.getY();
                break;
            case Constants.ORIENTATION_RIGHT:
                x = player.getX() + deltaFactorStart * player.getWidthScaled();
                y = player.getY() - player.getWidthScaled() * deltaYFactor;
                finalX = player.getX() + deltaFactorFinal * player.getWidthScaled();
                finalY = player.getY();
                break;
            case Constants.ORIENTATION_UP:
                x = player.getX();
                y = player.getY() - deltaFactorStart * player.getWidthScaled();
                finalX = player.getX();
                finalY = player.getY() - deltaFactorFinal * player.getWidthScaled();
                break;
            // nextInt(4) yields 0 to 3. The default branch repeats the UP placement for any value
            // outside the four constants.
            default:
                x = player.getX();
                y = player.getY() - deltaFactorStart * player.getWidthScaled();
                finalX = player.getX();
                finalY = player.getY() - deltaFactorFinal * player.getWidthScaled();
                break;
        }

        Enemy enemy = new Enemy(x, y, vbom, camera, enemyOrientation);
        enemyArrayList.add(enemy);

        Log.e("enemies Count", "" + enemyArrayList.size());
        if (enemyOrientation == Constants.ORIENTATION_DOWN) {
            // DOWN enemies get Z 10 plus their distance in widths, so farther ones draw over
            // nearer ones and all draw over the player. Others start at Z 1.
            enemy.setZIndex((int) ((enemy.getY() - player.getY()) / player.getWidthScaled()) + 10);
        } else {
            enemy.setZIndex(1);
        }

        attachChild(enemy);
        // Applies the new Z right away so the enemy is layered correctly from its first frame.
        sortChildren();

        if (!tutorialOnScreen) {
            // Slide time is 0.3 * accelerationRate^level; at level 6 with 0.89 that is about 0.15
            // s.
            enemy.registerEntityModifier(
                    new MoveModifier((float) (0.3f * Math.pow(accelerationRate, currentLevel)), x,
                            finalX, y,
                            finalY));
        } else {
            enemy.registerEntityModifier(new AlphaModifier(0.3f, 0, 1));
        }
    }

    /**
     * Runs once per beat. Each enemy steps one player width toward the player along its side, and
     * a step that ends on the player ends the round, or in baby mode removes an enemy. Afterwards,
     * outside the tutorial, a new enemy spawns with 9-in-10 odds, except on the first beat.
     */
    private void moveEnemies() {
        Log.e("moveEnemies,enemyArralist size", "" + enemyArrayList.size());

        if (mayMoveEnemies) {
            for (int i = 0; i < enemyArrayList.size(); i++) {
                Log.e("moveEnemies", "" + i);
                Enemy enemy = enemyArrayList.get(i);
                float deltaX, deltaY;
                deltaX = deltaY = 0;

                switch (enemy.enemyOrientation) {
                    case Constants.ORIENTATION_DOWN:
                        deltaX = 0;
                        deltaY = -player.getWidthScaled();
                        // Recomputed each step so a DOWN enemy's layering tracks its remaining
                        // distance.
                        enemy.setZIndex((int)
                                ((enemy.getY() - player.getY()) / player.getWidthScaled()) + 10);
                        gameScene.sortChildren();
                        break;
                    case Constants.ORIENTATION_LEFT:
                        deltaX = player.getWidthScaled();
                        deltaY = 0;
                        break;
                    case Constants.ORIENTATION_RIGHT:
                        deltaX = -player.getWidthScaled();
                        deltaY = 0;
                        break;
                    case Constants.ORIENTATION_UP:
                        deltaX = 0;
                        deltaY = player.getWidthScaled();
                        // UP enemies get 8 minus their distance in widths, which keeps them below
                        // the player's Z of 10.
                        enemy.setZIndex(8 - (int) ((player.getY() - enemy.getY()) / player
                                .getWidthScaled()));
                        gameScene.sortChildren();
                        break;
                    default:
                        break;
                }

                // during the tutorial an enemy never steps onto the player
                if (tutorialOnScreen) {
                    // Coordinates are truncated to int before comparing, so small float drift from
                    // repeated steps does not prevent a match.
                    if ((int) (enemy.getX() + deltaX) == (int) player.getX() &&
                            (int) (enemy.getY() + deltaY) == (int) player.getY()) {
                        continue;
                    }
                }

                // Each step is a new MoveModifier starting from the current position. Its finish
                // listener checks whether the enemy landed on the player.
                enemy.registerEntityModifier(new MoveModifier(enemiesMovementDuration,
                        enemy.getX(),
                        enemy.getX() + deltaX,
                        enemy.getY(), enemy.getY() + deltaY,
                        new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier,
                                                          IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(
                                    IModifier<IEntity> pModifier,
                                    IEntity pItem) {
                                // Same truncated comparison as the tutorial guard above.
                                if ((int) enemy.getX() == (int) player.getX() &&
                                        (int) enemy.getY() == (int) player.getY()) {
                                    // Outside baby mode the round ends, and gameOver makes the
                                    // update handler clear all handlers on its next frame.
                                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.BABY_MODE, false)) {
                                        gameOver = true;
                                        playerDeathAnimation();
                                    } else {
                                        // Baby mode: the head of the list is removed and the
                                        // colliding enemy starts its death animation, with no
                                        // score.
                                        enemyArrayList.remove(0);
                                        enemy.deathAnimation(
                                                deadEnemiesArrayList);

                                    }
                                }
                            }
                        }));


            }

            if (!tutorialOnScreen) {
                if (mayCreateEnemies) {
                    Random random = new Random();
                    // nextInt(10) > 0 holds for 1 to 9, so 9 of 10 eligible beats spawn.
                    if (random.nextInt(10) > 0) {
                        createEnemies();
                    }
                }

                // The first beat after start, or after the tutorial, only flips the flag.
                if (!mayCreateEnemies) {
                    mayCreateEnemies = true;
                }
            }
        }
    }

    /**
     * Plays a two-frame smoke centered on the player, 200 ms per frame and once through, while
     * fading the player out over 0.3 s. The end of the fade opens the game-over scene.
     */
    private void playerDeathAnimation() {
        smokeDeath = new AnimatedSprite(0, 0,
                ResourcesManager.getInstance().smokeDeathRegion, vbom);
        smokeDeath.setScaleCenter(0, 0);
        smokeDeath.setScale(2 * Constants.scaleFactor);


        // Centered on the player using both scaled sizes.
        smokeDeath.setPosition(
                player.getX() + (player.getWidthScaled() - smokeDeath.getWidthScaled()) * 0.5f,
                player.getY() + (player.getHeightScaled() - smokeDeath.getHeightScaled()) * 0.5f);
        attachChild(smokeDeath);

        smokeDeath.animate(new long[]{200, 200},
                new int[]{0, 1}, false);

        player.registerEntityModifier(new AlphaModifier(0.3f, 1, 0,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier,
                                                  IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier,
                                                   IEntity pItem) {
                        goToGameOver();
                    }
                }));
    }

    private void goToGameOver() {

        // Clears FirstSession, which the tutorial check in createMainScene requires to be true,
        // and stores the score for the game-over scene.
        Constants.sharedPrefsEditor.putBoolean("FirstSession", false);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        Constants.sharedPrefsEditor.apply();
        Constants.currentScore = gameScore;
        SceneManager.getInstance().createGameOverScene();

    }

    private void createHUD() {
        // Gives the camera a new, empty HUD.
        gameHUD = new HUD();
        camera.setHUD(gameHUD);

    }

    /**
     * Frame-driven beat. Time is summed only while the round is running and the pause panel is not
     * showing. When the sum reaches enemiesMovementInterval * accelerationRate^currentLevel, the
     * counter resets, enemies step and queued corpses are detached. In kids mode at level 2 the
     * threshold is 0.7 * 0.95^2 ≈ 0.63 s.
     */
    private void createUpdateHandler() {
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override

            public void onUpdate(float pSecondsElapsed) {
                // Clearing all update handlers also removes this one, so after a death there are
                // no more steps, spawns or detaches. While the pause panel shows, no time counts.
                if (gameOver) {
                    gameScene.clearUpdateHandlers();

                } else if (!GameActivity.gameActivity.pauseIsOnScreen) {

                    timeCounter += pSecondsElapsed;
                    if (timeCounter >= enemiesMovementInterval *
                            Math.pow(accelerationRate, currentLevel)) {

                        // Reset to 0 rather than reduced by the threshold, so any time past the
                        // threshold is dropped.
                        timeCounter = 0;
                        moveEnemies();
                        // Enemies queued since the last beat are detached only here, after
                        // moveEnemies has run. The list is then emptied.
                        for (int i = 0; i < deadEnemiesArrayList.size(); i++) {
                            Enemy enemy = deadEnemiesArrayList.get(i);
                            gameScene.detachChild(enemy);
                            Log.e("detach deadenemy", "" + i);

                        }
                        Log.e("deadenemyarrays will be clean", "s");
                        deadEnemiesArrayList.clear();
                        Log.e("deadEnemysarray clean", "z");
                    }
                }
            }
        });
    }

    /**
     * Turns a down/up pair into a swipe: the larger of |dx| and |dy| picks the axis, and its sign
     * picks the side. Only the head of enemyArrayList can be hit, and only when it sits on the
     * player's row or column within about one player width on the swiped side. A hit removes it,
     * starts its death and scores.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        // Touches from a gesture that began on an explosion button are ignored.
        if (!didTouchButton) {

            if (pSceneTouchEvent.isActionDown()) {

                initialTouchX = pSceneTouchEvent.getX();
                initialTouchY = pSceneTouchEvent.getY();

            } else if (pSceneTouchEvent.isActionUp()) {

                finalTouchX = pSceneTouchEvent.getX();
                finalTouchY = pSceneTouchEvent.getY();
                float differenceX = finalTouchX - initialTouchX;
                float differenceY = finalTouchY - initialTouchY;
                Enemy closestEnemy = new Enemy(0, 0, vbom, camera, Constants.ORIENTATION_RIGHT);

                if (enemyArrayList.size() > 0) {
                    closestEnemy = enemyArrayList.get(0);
                }
                int attackOrientation;
                // Ties go to the horizontal axis. For example, dx -40 and dy 40 counts as a left
                // swipe, and a tap with no movement counts as right.
                if (Math.abs(differenceX) >= Math.abs(differenceY)) {
                    if (differenceX < 0) {
                        attackOrientation = Constants.ORIENTATION_LEFT;
                        // remover inimigo
                        // tocar animação de ataque do player
                        if ((int) closestEnemy.getY() == (int) player.getY()) {
                            // Left hit window runs from 0.99 of (player X minus one width) up to
                            // just under player X. With player X 200 and width 64, that is 134 ≤
                            // enemy X < 200.
                            if ((int) closestEnemy.getX() >= (int) ((player.getX() -
                                    player.getWidthScaled()) * 0.99f)) {
                                if ((int) closestEnemy.getX() < (int) player.getX()) {
                                    enemyArrayList.remove(0);
                                    closestEnemy
                                            .deathAnimation(deadEnemiesArrayList);
                                    changeScoreLabel();

                                }
                            }
                        }
                    }
                else {
                        attackOrientation = Constants.ORIENTATION_RIGHT;

                        if ((int) closestEnemy.getY() == (int) player.getY()) {
                            if ((int) closestEnemy.getX() > (int) player.getX()) {
                                // Right hit window runs from just above player X up to 1.01 of
                                // (player X plus one width). With 200 and 64, that is 200 < enemy
                                // X ≤ 266.
                                if ((int) closestEnemy.getX() <= (int) ((player.getX() +
                                        player.getWidthScaled()) * 1.01f)) {
                                    enemyArrayList.remove(0);
                                    closestEnemy
                                            .deathAnimation(deadEnemiesArrayList);
                                    changeScoreLabel();

                                }
                            }
                        }
                    }

                } else {

                    if (differenceY < 0) {
                        attackOrientation = Constants.ORIENTATION_UP;
                        if ((int) closestEnemy.getX() == (int) player.getX()) {
                            // Up mirrors the left case on the Y axis: same column, and Y from 0.99
                            // of (player Y minus one width) up to just under player Y.
                            if ((int) closestEnemy.getY() >= (int) ((player.getY() -
                                    player.getWidthScaled()) * 0.99f)) {
                                if ((int) closestEnemy.getY() < (int) player.getY()) {
                                    enemyArrayList.remove(0);
                                    closestEnemy
                                            .deathAnimation(deadEnemiesArrayList);
                                    changeScoreLabel();

                                }
                            }
                        }
                    } else {
                        attackOrientation = Constants.ORIENTATION_DOWN;
                        if ((int) closestEnemy.getX() == (int) player.getX()) {
                            // Down mirrors the right case: same column, and Y from just above
                            // player Y up to 1.01 of (player Y plus one width).
                            if ((int) closestEnemy.getY() > (int) player.getY()) {
                                if ((int) closestEnemy.getY() <= (int) ((player.getY() +
                                        player.getWidthScaled()) * 1.01f)) {
                                    enemyArrayList.remove(0);
                                    closestEnemy
                                            .deathAnimation(deadEnemiesArrayList);
                                    changeScoreLabel();

                                }
                            }
                        }
                    }
                }

                // The attack frame for the swipe direction plays whether or not anything was hit.
                player.playerFrameAttack(attackOrientation);


            }

        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }


}
