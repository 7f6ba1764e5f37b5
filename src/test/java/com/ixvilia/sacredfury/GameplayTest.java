/*
 * Each test drives a game through GameTestBase by passing engine time, swiping toward enemies and
 * tapping buttons. It then reads the game scene's private fields for the score, the bar, the enemy
 * list, the charges and the pause panel. The tests that change static Constants flags rely on the
 * @After method to put them back, because those statics outlive each test in the same JVM.
 */
package com.ixvilia.sacredfury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.junit.After;
import org.junit.Test;

/** Swipes, enemy steps and speed, death, the explosions and the tutorial; the pause panel. */
public class GameplayTest extends GameTestBase {

    /**
     * Indexed by enemy orientation (0 down, 1 left, 2 right, 3 up, as in swipeToward): down shows
     * tile 3, left and right both show 4, and up shows 5.
     */
    private static final int[] POSE_FOR_ORIENTATION = {3, 4, 4, 5};

    private String score() {
        return ((Text) get(scene(), "scoreLabel")).getText().toString();
    }

    private float barScale() {
        return ((Sprite) get(scene(), "barFilling")).getScaleX();
    }

    /**
     * One kill at one cell scores 1, removes the enemy from the list and sets the bar's scale to
     * 0.036. It also shows the matching pose and adds one child to the player. The enemy has faded
     * out by 0.4 s and has left the scene by 1.1 s.
     */
    @Test
    public void swipeTowardAnEnemyOneCellAwayKillsItAndScores() {
        play();
        Enemy enemy = oldestAt(1);
        swipeToward(enemy.enemyOrientation);

        assertEquals("1", score());
        assertFalse(enemies().contains(enemy));
        assertEquals(0.036f, barScale(), 1e-6);
        assertEquals(POSE_FOR_ORIENTATION[enemy.enemyOrientation], player().getCurrentTileIndex());
        assertEquals(1, player().getChildCount());
        pass(0.4f);
        assertEquals(0, enemy.getAlpha(), 0);
        pass(0.7f);
        assertNull(enemy.getParent());
        assertTrue(scene() instanceof GameScene);
    }

    /**
     * A swipe while the enemy is two cells away does nothing to it. At one cell, 3 - orientation
     * gives the opposite direction (0↔3, 1↔2), which shows that pose but neither kills nor scores;
     * the child added to the player is gone within 0.3 s.
     */
    @Test
    public void swipeTheWrongWayOrTooEarlyOnlyPlaysThePose() {
        play();
        Enemy enemy = oldestAt(2);
        swipeToward(enemy.enemyOrientation);
        assertTrue(enemies().contains(enemy));

        oldestAt(1);
        int wrongWay = 3 - enemy.enemyOrientation;
        swipeToward(wrongWay);
        assertTrue(enemies().contains(enemy));
        assertEquals("0", score());
        assertEquals(POSE_FOR_ORIENTATION[wrongWay], player().getCurrentTileIndex());
        pass(0.3f);
        assertEquals(0, player().getChildCount());
    }

    /** Seconds between the oldest enemy's arrival two cells away and its arrival one cell away. */
    private float stepInterval() {
        // The time runs on Robolectric's clock, which pass advances, and it is sampled in 0.016 s
        // frames, so the result is only accurate to about a frame or two.
        oldestAt(2);
        long start = SystemClock.uptimeMillis();
        oldestAt(1);
        return (SystemClock.uptimeMillis() - start) / 1000f;
    }

    /**
     * The first step takes 0.6 s. Continuing with the score set to 25 gives two 0.89 factors: 0.6
     * × 0.7921 ≈ 0.475 s.
     */
    @Test
    public void enemiesStepOneCellEachIntervalAndTheLevelShortensIt() {
        prefs().edit().putInt("Lives", 1).commit();
        play();
        assertEquals(0.6f, stepInterval(), 0.04f);
        dieAndWait();

        Constants.currentScore = 25;
        tap(scene(), "buttonContinue");
        assertEquals(0.6f * 0.89f * 0.89f, stepInterval(), 0.04f);
    }

    /**
     * A score of 95 still gives level 6, so the interval bottoms out at 0.6 × 0.89^6 ≈ 0.6 × 0.497
     * ≈ 0.298 s.
     */
    @Test
    public void theLevelIsCappedAtSix() {
        prefs().edit().putInt("Lives", 1).commit();
        play();
        dieAndWait();
        Constants.currentScore = 95;
        tap(scene(), "buttonContinue");
        assertEquals(6, (int) get(scene(), "currentLevel"));
        assertEquals((float) (0.6f * Math.pow(0.89f, 6)), stepInterval(), 0.04f);
    }

    @Test
    public void kidsModeStepsSlower() {
        prefs().edit().putBoolean(Constants.KIDS_MODE, true).commit();
        play();
        assertEquals(0.7f, stepInterval(), 0.04f);
    }

    /**
     * In baby mode the step takes 0.9 s. An enemy that reaches the player's cell leaves the list
     * instead of ending the game, so after 30 more seconds the game is still on with score 0.
     */
    @Test
    public void babyModeStepsSlowestAndAnEnemyReachingThePlayerDiesInstead() {
        prefs().edit().putBoolean(Constants.BABY_MODE, true).commit();
        play();
        assertEquals(0.9f, stepInterval(), 0.04f);
        Enemy enemy = oldestAt(1);
        while (enemies().contains(enemy)) {
            pass(0.016f);
        }
        assertEquals(player().getX(), enemy.getX(), 0);
        assertEquals(player().getY(), enemy.getY(), 0);
        pass(30);
        assertTrue(scene() instanceof GameScene);
        assertEquals("0", score());
        // about 35 steps: the first spawns nothing, then 9 in 10 spawn
        int spawned = logs("enemies Count").size();
        assertTrue("spawned " + spawned, spawned >= 24 && spawned <= 36);
    }

    @Test
    public void anEnemyOnThePlayerEndsTheGameWithSmokeAndFade() {
        // A stored count of 0 makes this the first launch, so the first four enemies are the
        // tutorial's; their kills leave the score at 0, and the next enemy to arrive ends the
        // game.
        prefs().edit().putInt("TimesOpened", 0).putInt("Lives", 2).putInt("BestScore", 0).commit();
        launch();
        tap(scene(), "buttonPlay");
        kill(4);
        while (!(boolean) get(scene(), "gameOver")) {
            pass(0.016f);
        }
        // By 0.15 s after gameOver turns true, the smoke is attached to the scene and the player
        // has begun to fade.
        pass(0.15f);
        AnimatedSprite smoke = get(scene(), "smokeDeath");
        assertSame(scene(), smoke.getParent());
        assertTrue(player().getAlpha() < 1);

        GameOverScene gameOver = dieAndWait();
        assertEquals("0", ((Text) get(gameOver, "scoreTextLabel")).getText().toString());
        assertEquals("x2", GameOverScene.gameItensLabel.getText().toString());
        // The launch stored FirstSession true, so the game over must have cleared it.
        assertFalse(prefs().getBoolean("FirstSession", true));
    }

    /**
     * One tap kills every enemy present and scores each one. It spends the only charge and hides
     * the button; by 0.5 s every killed enemy has faded. The second tap with no charge creates no
     * new explosion sprite.
     */
    @Test
    public void ultimateExplosionKillsEveryEnemyAndSpendsItsCharge() {
        prefs().edit().putBoolean(Constants.ULTIMATE_EXPLOSION, true).commit();
        play();
        oldestAt(2);
        List<Enemy> alive = new ArrayList<>(enemies());
        assertTrue(alive.size() >= 1);
        Sprite button = get(scene(), "ultimateExplosionButton");
        tap(button);

        assertTrue(enemies().isEmpty());
        assertEquals(String.valueOf(alive.size()), score());
        assertEquals(0, (int) get(scene(), "ultimateExplosionCharges"));
        assertEquals(0, button.getAlpha(), 0);
        pass(0.5f);
        for (Enemy enemy : alive) {
            assertEquals(0, enemy.getAlpha(), 0);
        }
        AnimatedSprite explosion = get(scene(), "ultimateExplosion");
        tap(button);
        assertSame(explosion, get(scene(), "ultimateExplosion"));
    }

    @Test
    public void aFullBarGivesAnUltimateChargeBackAndTheButtonReturns() {
        prefs().edit().putBoolean(Constants.ULTIMATE_EXPLOSION, true).commit();
        play();
        oldestAt(2);
        Sprite button = get(scene(), "ultimateExplosionButton");
        tap(button);
        int score = Integer.parseInt(score());
        pass(0.5f);
        // 56 kills fill the bar, counting the ones the ultimate made, so this leaves the bar one
        // kill short. The last kill gives a charge back and empties the bar, and the button is
        // visible again after 0.8 s.
        int killsToFill = 56;
        kill(killsToFill - score - 1);
        assertEquals(0, (int) get(scene(), "ultimateExplosionCharges"));
        kill(1);
        assertEquals(1, (int) get(scene(), "ultimateExplosionCharges"));
        assertEquals(0, barScale(), 0);
        pass(0.8f);
        assertEquals(1, button.getAlpha(), 0);
        AnimatedSprite previous = get(scene(), "ultimateExplosion");
        tap(button);
        assertNotNull(get(scene(), "ultimateExplosion"));
        // Each use builds a new explosion sprite instead of reusing the previous one.
        assertFalse(previous == get(scene(), "ultimateExplosion"));
    }

    @Test
    public void horizontalExplosionKillsTheEnemiesOnThePlayersRowOnce() {
        prefs().edit().putBoolean(Constants.HORIZONTAL_EXPLOSION, true).commit();
        play();
        List<Enemy> onRow = new ArrayList<>();
        List<Enemy> offRow = new ArrayList<>();
        // Waits up to 400 frames until at least one enemy shares the player's y, splitting the
        // list into enemies on that row and the rest.
        for (int i = 0; i < 400 && onRow.isEmpty(); i++) {
            pass(0.016f);
            onRow.clear();
            offRow.clear();
            for (Enemy enemy : enemies()) {
                (enemy.getY() == player().getY() ? onRow : offRow).add(enemy);
            }
        }
        Sprite button = get(scene(), "horizontalExplosionButton");
        tap(button);

        assertEquals(String.valueOf(onRow.size()), score());
        // Only the enemies on the row die; the rest stay in their original order, and a second tap
        // makes no new explosion.
        assertEquals(offRow, enemies());
        assertEquals(0, button.getAlpha(), 0);
        AnimatedSprite explosion = get(scene(), "horizontalExplosion");
        tap(button);
        assertSame(explosion, get(scene(), "horizontalExplosion"));
    }

    /**
     * With no stored count, the first game teaches down, left, right and up in turn. Each enemy
     * waits at one cell (still one cell after 2 s) until the matching swipe.
     */
    @Test
    public void firstGameOfTheFirstLaunchTeachesTheFourSwipes() {
        launch();
        tap(scene(), "buttonPlay");
        Text label = get(scene(), "tutorialLabel");
        String[] steps = {"Swipe Down", "Swipe Left", "Swipe Right", "Swipe Up"};
        for (int orientation = 0; orientation < 4; orientation++) {
            assertEquals(steps[orientation], label.getText().toString());
            Enemy enemy = oldestAt(1);
            assertEquals(orientation, enemy.enemyOrientation);
            pass(2);
            assertEquals(1, cellsAway(enemy), 0);
            swipeToward(orientation);
        }
        // After the fourth swipe the tutorial's label and finger leave the scene and nothing has
        // been scored. The score label starts hidden and has faded in by 0.8 s; a retried game has
        // no tutorial.
        assertFalse((boolean) get(scene(), "tutorialOnScreen"));
        assertNull(label.getParent());
        assertNull(((Sprite) get(scene(), "tutorialFinger")).getParent());
        assertEquals("0", score());
        assertEquals(0, ((Text) get(scene(), "scoreLabel")).getAlpha(), 0);
        pass(0.8f);
        assertEquals(1, ((Text) get(scene(), "scoreLabel")).getAlpha(), 0);

        dieAndWait();
        tap(scene(), "buttonRetry");
        assertFalse((boolean) get(scene(), "tutorialOnScreen"));
    }

    @After
    public void switchesBack() {
        // These Constants flags are static and would leak into the next test.
        Constants.booleanGamePause = false;
        Constants.LoadResourcesAtBeginning = true;
    }

    /** Starts a game with the pause panel switched on; no pause art ships, so two other images stand in. */
    private void playWithPause() {
        Constants.booleanGamePause = true;
        prefs().edit().putInt("TimesOpened", 1).commit();
        launch();
        ResourcesManager resources = ResourcesManager.getInstance();
        // The regions must be replaced before Play, because the game scene builds the pause button
        // and panel from them.
        resources.buttonPauseRegion = resources.buttonSoundOnRegion;
        resources.texturePauseBgRegion = resources.textureTitleRegion;
        tap(scene(), "buttonPlay");
    }

    private List<Float> enemyPlaces() {
        // Holds x and y for each enemy in order, so two lists compare equal only if no enemy
        // moved, appeared or left.
        List<Float> places = new ArrayList<>();
        for (Enemy enemy : enemies()) {
            places.add(enemy.getX());
            places.add(enemy.getY());
        }
        return places;
    }

    /**
     * Pausing slides the panel down to y 0 within 0.5 s and freezes every enemy for 2 s. Resume
     * slides it back to minus the screen height within 0.45 s. A resume 0.15 s into the slide,
     * while the panel is still above 0, also returns it fully, and the resume button keeps its
     * offset from the panel throughout.
     */
    @Test
    public void pauseHoldsTheGameAndThePanelSlidesBackFromMidway() {
        playWithPause();
        Scene game = scene();
        Pause pause = get(game, "pause");
        Sprite resume = get(pause, "buttonResume");
        float resumeOffset = resume.getY() - pause.getY();
        tap(game, "buttonPause");
        pass(0.5f);
        assertSame(game, scene());
        assertEquals(0, pause.getY(), 0);
        List<Float> held = enemyPlaces();
        pass(2);
        assertEquals(held, enemyPlaces());

        tap(resume);
        pass(0.45f);
        assertEquals(-GameActivity.gameScreenHeight, pause.getY(), 0);
        tap(game, "buttonPause");
        pass(0.15f);
        assertTrue(pause.getY() < 0);
        tap(resume);
        pass(0.45f);
        assertEquals(-GameActivity.gameScreenHeight, pause.getY(), 0);
        tap(game, "buttonPause");
        pass(0.5f);
        assertEquals(0, pause.getY(), 0);
        assertEquals(resumeOffset, resume.getY() - pause.getY(), 0.001f);
    }

    /**
     * With resources loaded per scene, Menu from the pause unloads the first menu background atlas
     * and loads a new one, while the buttons font object stays the same.
     */
    @Test
    public void menuFromThePauseReleasesTheOldMenuBackgroundAndKeepsTheFonts() {
        Constants.LoadResourcesAtBeginning = false;
        playWithPause();
        ResourcesManager resources = ResourcesManager.getInstance();
        Object firstBackground = get(resources, "backgroundTextureAtlas");
        Font font = resources.buttonsFont;
        tap(scene(), "buttonPause");
        pass(0.5f);
        tap(get(scene(), "pause"), "buttonMenu");

        assertTrue(scene() instanceof MainMenuScene);
        assertFalse((boolean) get(firstBackground, "mLoaded"));
        assertTrue((boolean) get(get(resources, "backgroundTextureAtlas"), "mLoaded"));
        assertSame(font, resources.buttonsFont);
    }
}
