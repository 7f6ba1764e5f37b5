/*
 * Each launch passes through AndEngine's callbacks in order. onCreateEngineOptions measures the
 * screen into the static width and height. onCreateResources derives the scale from them, updates
 * the launch counters and loads sounds, billing, ads and the manager. onCreateScene shows the
 * splash, and onPopulateScene arms the timer that swaps in the menu. Scenes and menus call back
 * into the single instance through gameActivity and the button methods, while the Android
 * lifecycle calls are forwarded to the Facebook helper after the engine's own handling.
 */
package com.ixvilia.sacredfury;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.facebook.UiLifecycleHelper;
import com.ixvilia.sacredfury.util.IabHelper;
import com.revmob.RevMob;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The game's only activity. It sizes the camera to the screen, sets up the shared preferences,
 * sounds, billing, ads and Facebook helpers, shows the splash scene and, after a short engine
 * timer, the main menu. The scenes reach it through the static gameActivity.
 */
public class GameActivity extends BaseGameActivity {

    /**
     * Set in onCreateEngineOptions from the display metrics in pixels, which is before
     * onCreateResources divides the width by 768 and before any scene sizes sprites by them.
     */
    public static int gameScreenWidth;
    public static int gameScreenHeight;
    /**
     * Assigned first thing in onCreate and kept for the process, so it points at the latest
     * created activity.
     */
    public static GameActivity gameActivity;

    public Shop shop;
    public boolean alreadyAddedShopItens = false;
    public boolean shopIsOnScreen = false;
    public boolean pauseIsOnScreen = false;
    /**
     * The tests expect 1 after Continue without lives and 7 after the bundle offer is accepted.
     */
    public int productToBuy;

    public IabHelper mHelper;
    public RevMob revMob;
    public UiLifecycleHelper uiHelper;

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that anything reached from the base class's creation
        // already finds the instance.
        gameActivity = this;
        super.onCreate(savedInstanceState);
        // The null callback means session changes are not reported back to this class; the helper
        // still needs every lifecycle call forwarded below.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        gameScreenWidth = metrics.widthPixels;
        gameScreenHeight = metrics.heightPixels;
        // The camera spans exactly the screen's pixels and the fill policy stretches it to the
        // surface, so one scene unit is one pixel; on a 1080-pixel-wide screen scaleFactor becomes
        // 1080 / 768 = 1.40625.
        camera = new Camera(0, 0, gameScreenWidth, gameScreenHeight);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // The preferences are opened first because the counters below and the NoAds check read
        // them.
        Constants.sharedPrefsGetter = getSharedPreferences("SacredFury", MODE_PRIVATE);
        Constants.sharedPrefsEditor = Constants.sharedPrefsGetter.edit();
        // The layouts' fractions are of a 768 x 1024 design.
        Constants.scaleFactor = gameScreenWidth / 768f;

        // A missing counter counts as 0, so the first launch stores 1 and sets FirstSession true;
        // a stored 2 becomes 3 with FirstSession false.
        int timesOpened = Constants.sharedPrefsGetter.getInt("TimesOpened", 0) + 1;
        Constants.sharedPrefsEditor.putInt("TimesOpened", timesOpened);
        Constants.sharedPrefsEditor.putBoolean("FirstSession", timesOpened == 1);
        Constants.sharedPrefsEditor.putInt("TimesPlayedInThisSession", 0);
        // apply updates the in-memory values at once, so later reads through sharedPrefsGetter see
        // them even before the disk write ends.
        Constants.sharedPrefsEditor.apply();

        // One try covers all four loads, so an IOException on one sound leaves it and every sound
        // after it unassigned.
        try {
            Constants.buttonClick = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, Constants.buttonClickName);
            Constants.playerTackle = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, Constants.playerTackleName);
            Constants.ultimateExplosionSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, Constants.ultimateExplosionName);
            Constants.horizontalExplosionSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, Constants.horizontalExplosionName);
        } catch (IOException e) {
            Debug.e(e);
        }

        mHelper = new IabHelper(this, Constants.googlePlayKey);
        revMob = RevMob.start(this, Constants.revmobId);
        // Ads show unless the NoAds flag has been stored true; a missing flag counts as false.
        if (!Constants.sharedPrefsGetter.getBoolean("NoAds", false)) {
            revMob.showBanner(this, Constants.revmobBannerPlacement);
        }

        // SceneManager reads the engine once, when it is first touched, so this comes first.
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        // Tells the engine the resources are ready so it moves on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // The callback is handed on, so SceneManager must report the splash scene through it.
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // Fires once after two seconds of engine time; the handler removes itself so it does not
        // stay registered on the engine.
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMainMenuScene();
            }
        }));
        // Population finishes at once with the splash as is; the main menu arrives only when the
        // timer fires.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and passed to whatever scene is current, so the activity
        // is not finished by the default handling; each scene decides what back means.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void buttonRateClicked() {
        // Opens the store listing built from this app's own package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void buttonOurGamesClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=pt_BR")));
    }

    public void buttonMoreGameClicked() {
        revMob.openAdLink(this, Constants.revmobLinkPlacement);
    }

    public void buttonSoundClicked() {
        // Reads the stored SOUND flag rather than toggling, so the caller must store the new state
        // first; true gives volume 1, false or missing gives 0.
        mEngine.getMusicManager().setMasterVolume(Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false) ? 1 : 0);
    }

    /**
     * Each lifecycle method lets the base activity run first, then forwards the same call to the
     * Facebook helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    /**
     * Results from activities started for Facebook come back here and reach the helper, again with
     * no callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, null);
    }
}
