/*
 * Each test plays to a game over through GameTestBase, then taps the game-over scene's buttons by
 * field name. It checks the results in the stored preferences, in the activity's shop state, in
 * the intents Robolectric records and in the log tags. The offer tests change TimesOpened before
 * launching, so the launch count and the game count within the session pick which dialog appears.
 */
package com.ixvilia.sacredfury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/** Retry, Continue, the store and share buttons, and the offers, from the game-over scene. */
public class GameOverTest extends GameTestBase {

    /**
     * The second tap hits the same retry button on the game-over scene, which is no longer shown;
     * the game scene and SceneManager's gameScene must stay the same object, so a repeated tap
     * starts no second game.
     */
    @Test
    public void retryStartsOneNewGame() {
        play();
        GameOverScene gameOver = dieAndWait();
        tap(gameOver, "buttonRetry");
        GameScene game = (GameScene) scene();
        tap(gameOver, "buttonRetry");
        assertSame(game, scene());
        assertSame(game, SceneManager.getInstance().gameScene);
    }

    /**
     * With two stored lives and one kill, the game ends at score 1; Continue must leave 1 life and
     * show the old score of 1 again.
     */
    @Test
    public void continueWithALifeSpendsItAndResumesAtTheOldScore() {
        prefs().edit().putInt("Lives", 2).commit();
        play();
        kill(1);
        tap(dieAndWait(), "buttonContinue");
        assertTrue(scene() instanceof GameScene);
        assertEquals(1, prefs().getInt("Lives", 0));
        assertEquals("1", ((Text) get(scene(), "scoreLabel")).getText().toString());
    }

    /**
     * With no lives, Continue keeps the game-over scene up and only prepares purchase 1 through
     * the shop; the stored lives stay 0.
     */
    @Test
    public void continueWithoutLivesStartsTheLivesPurchase() {
        play();
        GameOverScene gameOver = dieAndWait();
        tap(gameOver, "buttonContinue");
        assertSame(gameOver, scene());
        assertEquals(1, activity.productToBuy);
        assertTrue(activity.shop.buttonContinueClicked);
        assertEquals(0, prefs().getInt("Lives", 0));
    }

    /**
     * The first game ends at 1 and stores it as the best; the retried game ends at 0 with no
     * kills, so the stored best and its label stay at 1.
     */
    @Test
    public void bestScoreIsStoredOnlyWhenBeaten() {
        play();
        kill(1);
        GameOverScene gameOver = dieAndWait();
        assertEquals(1, prefs().getInt("BestScore", 0));
        assertEquals("1", ((Text) get(gameOver, "bestScoreTextLabel")).getText().toString());

        tap(gameOver, "buttonRetry");
        gameOver = dieAndWait();
        assertEquals(1, prefs().getInt("BestScore", 0));
        assertEquals("1", ((Text) get(gameOver, "bestScoreTextLabel")).getText().toString());
    }

    @Test
    public void rateMoreGamesAndOurGamesWordsOpenTheirPages() {
        play();
        GameOverScene gameOver = dieAndWait();
        tap(gameOver, "buttonRateLabel");
        assertEquals("market://details?id=com.ixvilia.sacredfury",
                shadowOf(activity).getNextStartedActivity().getDataString());
        tap(gameOver, "buttonMoreGamesLabel");
        // The RevMob log tag records the link call with its placement.
        assertTrue(logs("RevMob").contains("openAdLink " + Constants.revmobLinkPlacement));
        tap(gameOver, "buttonOurGamesLabel");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Opening the developer page does not bring the shop onto the screen.
        assertFalse(activity.shopIsOnScreen);
    }

    /** Stands in for the Facebook app's protocol-versions provider. */
    public static class FakePlatformProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"version"});
            for (int version : new int[] {20121101, 20130502, 20130618, 20131107, 20140204, 20140324,
                    20140701, 20141001, 20141028, 20141107, 20141218}) {
                cursor.addRow(new Object[] {version});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The package manager entries and the provider make the Facebook app look installed to the
     * share code. The generic brand and the debuggable flag make the device count as a debug
     * build, which the Facebook SDK accepts without checking the app's signature.
     */
    @Test
    public void facebookSharesTheDeveloperPageAndTwitterOnlyLogs() {
        play();
        GameOverScene gameOver = dieAndWait();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName platform = new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyActivity");
        packageManager.addActivityIfNotPresent(platform);
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(platform, filter);
        Robolectric.setupContentProvider(FakePlatformProvider.class, "com.facebook.katana.provider.PlatformProvider");
        ShadowBuild.setBrand("generic");
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        tap(gameOver, "buttonFacebook");
        // The share goes to the Facebook package with a link argument pointing at the developer
        // page.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        Bundle args = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertTrue(args.getString("LINK").startsWith("https://play.google.com/store/apps/developer?id="));

        // Twitter starts no activity and leaves the scene unchanged; its only trace is a log line.
        tap(gameOver, "buttonTwitter");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(gameOver, scene());
        assertTrue(logs("GameOver").contains("buttonTwitterClicked"));
    }

    /**
     * The offers only show on the second game over of a session, so this retries once from the
     * first game over and dies again.
     */
    private void secondGameOver() {
        tap(dieAndWait(), "buttonRetry");
        dieAndWait();
    }

    private AlertDialog offer() {
        // Robolectric returns the latest dialog shown, or null if none has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(int button) {
        // One frame of time lets any work posted by the button's handler run before the asserts.
        offer().getButton(button).performClick();
        pass(0.016f);
    }

    /**
     * A stored count of 2 makes this the third launch; the first game over shows only the
     * fullscreen ad and the second brings up the rating prompt. Yes stores ShouldNotRateLater and
     * opens the store listing.
     */
    @Test
    public void ratingPromptOnTheSecondGameOfAThirdLaunchYesRatesAndNeverAsksAgain() {
        prefs().edit().putInt("TimesOpened", 2).commit();
        launch();
        tap(scene(), "buttonPlay");
        GameOverScene first = dieAndWait();
        assertNull(offer());
        assertTrue(logs("RevMob").contains("showFullscreen " + Constants.revmobFullscreenPlacement));
        tap(first, "buttonRetry");
        dieAndWait();
        assertEquals("Congratulations!", shadowOf(offer()).getTitle().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("ShouldNotRateLater", false));
        assertEquals("market://details?id=com.ixvilia.sacredfury",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Later leaves the flag false, so the next launch (count 4) asks again; No stores the flag and
     * opens nothing.
     */
    @Test
    public void ratingPromptLaterAsksAgainAndNoNeverAsksAgain() {
        prefs().edit().putInt("TimesOpened", 2).commit();
        launch();
        tap(scene(), "buttonPlay");
        secondGameOver();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(prefs().getBoolean("ShouldNotRateLater", false));

        launch();
        tap(scene(), "buttonPlay");
        secondGameOver();
        assertEquals("Congratulations!", shadowOf(offer()).getTitle().toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("ShouldNotRateLater", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The second launch with NoAds stored shows one of two offers on the second game over.
     * Accepting sets the product to buy: 1 for lives, 7 for the bundle.
     */
    @Test
    public void secondGameOfALaterLaunchOffersLivesOrTheBundle() {
        prefs().edit().putInt("TimesOpened", 1).putBoolean("NoAds", true).commit();
        launch();
        tap(scene(), "buttonPlay");
        secondGameOver();
        String title = shadowOf(offer()).getTitle().toString();
        assertTrue(title, title.equals("Buy more lives to make more points!")
                || title.equals("Buy all products in one single pack!"));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(title.startsWith("Buy more lives") ? 1 : 7, activity.productToBuy);
    }
}
