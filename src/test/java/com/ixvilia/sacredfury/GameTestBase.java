package com.ixvilia.sacredfury;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Drives the game as a player does: launch, engine time, taps and swipes on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1024dp")
public abstract class GameTestBase {

    protected GameActivity activity;

    /** Stored before launch, as a phone keeps them between launches. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SacredFury", Context.MODE_PRIVATE);
    }

    /** Starts GameActivity in a fresh process: it shows the splash scene. */
    protected void start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Each test stands for a new process; SceneManager reads the engine once per process.
        set(SceneManager.getInstance(), "engine", activity.getEngine());
        ResourcesManager.getInstance().buttonsFont = null;
        Constants.didContinue = false;
    }

    /** Starts GameActivity and lets the splash timer pass to the main menu. */
    protected void launch() {
        start();
        pass(2.5f);
    }

    /** Launches a later session (no tutorial) and taps Play. */
    protected void play() {
        prefs().edit().putInt("TimesOpened", 1).commit();
        launch();
        tap(scene(), "buttonPlay");
    }

    /** Lets the enemies walk into the player until the game-over scene shows. */
    protected GameOverScene dieAndWait() {
        for (int i = 0; i < 100 && !(scene() instanceof GameOverScene); i++) {
            pass(0.1f);
        }
        return (GameOverScene) scene();
    }

    protected Player player() {
        return get(scene(), "player");
    }

    protected List<Enemy> enemies() {
        return get(scene(), "enemyArrayList");
    }

    /** Waits until the oldest enemy stands the given number of cells (player widths) from the player. */
    protected Enemy oldestAt(int cells) {
        for (int i = 0; i < 400; i++) {
            if (!enemies().isEmpty() && cellsAway(enemies().get(0)) == cells) {
                return enemies().get(0);
            }
            pass(0.016f);
        }
        throw new AssertionError("no enemy came " + cells + " cells close");
    }

    /** Strikes down the oldest enemy each time it comes one cell close. */
    protected void kill(int count) {
        for (int i = 0; i < count; i++) {
            swipeToward(oldestAt(1).enemyOrientation);
        }
    }

    protected float cellsAway(Enemy enemy) {
        Player player = player();
        return (Math.abs(enemy.getX() - player.getX()) + Math.abs(enemy.getY() - player.getY())) / player.getWidthScaled();
    }

    /** Swipes in the direction that faces an enemy of the given orientation, away from the buttons. */
    protected void swipeToward(int orientation) {
        float[][] directions = {{0, 1}, {-1, 0}, {1, 0}, {0, -1}};
        float x = 384;
        float y = 250;
        swipe(x, y, x + 200 * directions[orientation][0], y + 200 * directions[orientation][1]);
    }

    protected void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    protected static void pass(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void tap(IEntity entity) {
        tap(entity.getX() + entity.getWidthScaled() / 2, entity.getY() + entity.getHeightScaled() / 2);
    }

    /** Taps a private item of the current scene, or of the shop, by its field name. */
    protected void tap(Object owner, String field) {
        tap((IEntity) get(owner, field));
    }

    protected void swipe(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object owner, String name, Object value) {
        try {
            field(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }
}
