/*
 * Drives the main menu through taps and engine time, and reads the outcome from scenes,
 * preferences, started intents and tagged logs. Play opens the game scene, the sound button flips
 * a stored flag together with its icon and the master volume, and the store buttons start view
 * intents or an ad link. The shop slides over the menu and takes its taps, owned modes toggle
 * without billing, and Back ends the process from every scene.
 */
package com.ixvilia.sacredfury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.security.Permission;

import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Play, the shop, the mode and sound switches, the store buttons and Back, from the main menu. */
public class MainMenuTest extends GameTestBase {

    @Test
    public void playStartsTheGameWithThePlayerInTheCentreAndTheFirstEnemySlidingIn() {
        play();
        GameScene game = (GameScene) scene();
        assertEquals(336, player().getX(), 0);
        assertEquals(464, player().getY(), 0);
        assertEquals("0", ((Text) get(game, "scoreLabel")).getText().toString());
        assertEquals(1, enemies().size());
        Enemy enemy = enemies().get(0);
        // Distance in cells from the player, taken at spawn; it must have shrunk after 0.2 s, so
        // the first enemy moves toward the player from its first frames.
        float cellsAtSpawn = cellsAway(enemy);
        pass(0.2f);
        assertTrue(cellsAway(enemy) < cellsAtSpawn);

        // A tap at (384, 506) during play must neither change the shown scene nor replace the
        // GameScene that SceneManager holds.
        tap(384, 506);
        assertSame(game, scene());
        assertSame(game, SceneManager.getInstance().gameScene);
    }

    @Test
    public void soundButtonFlipsThePreferenceTheIconAndTheVolume() {
        launch();
        MainMenuScene menu = (MainMenuScene) scene();
        ResourcesManager resources = ResourcesManager.getInstance();
        // With no sound preference stored, the button starts on the off icon.
        assertSame(resources.buttonSoundOffRegion, ((SpriteMenuItem) get(menu, "buttonSound")).getTextureRegion());

        tap(menu, "buttonSound");
        assertTrue(prefs().getBoolean(Constants.SOUND, false));
        assertSame(resources.buttonSoundOnRegion, ((SpriteMenuItem) get(menu, "buttonSound")).getTextureRegion());
        assertEquals(1, activity.getEngine().getMusicManager().getMasterVolume(), 0);
        assertEquals(1, logs("Music").size());

        tap(menu, "buttonSound");
        assertFalse(prefs().getBoolean(Constants.SOUND, true));
        assertSame(resources.buttonSoundOffRegion, ((SpriteMenuItem) get(menu, "buttonSound")).getTextureRegion());
        assertEquals(0, activity.getEngine().getMusicManager().getMasterVolume(), 0);
        // Still one Music entry: turning sound off sets the volume to 0 and plays nothing more.
        assertEquals(1, logs("Music").size());
    }

    @Test
    public void rateMoreGamesAndOurGamesOpenTheirPages() {
        launch();
        tap(scene(), "buttonRate");
        // getNextStartedActivity takes the started intents in order, so each check reads the
        // intent of the button just tapped.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ixvilia.sacredfury", rate.getDataString());

        tap(scene(), "buttonMoreGames");
        assertTrue(logs("RevMob").contains("openAdLink " + Constants.revmobLinkPlacement));

        tap(scene(), "buttonOurGames");
        Intent ourGames = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ourGames.getAction());
        assertTrue(ourGames.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void shopSlidesInTakesOnlyShopButtonsAndBackSlidesItOut() {
        launch();
        Shop shop = activity.shop;
        // Position of the hidden shop; a finished opening slide moves it up by exactly
        // gameScreenHeight, and Back brings it back to this value.
        float hiddenY = shop.getY();
        tap(scene(), "buttonShop");
        pass(0.5f);
        assertTrue(activity.shopIsOnScreen);
        assertEquals(hiddenY - GameActivity.gameScreenHeight, shop.getY(), 0.01);

        // The same point that the play test taps; with the shop open the menu must stay the scene.
        tap(384, 506);
        assertTrue(scene() instanceof MainMenuScene);

        tap(shop.buttonBack);
        pass(0.5f);
        assertFalse(activity.shopIsOnScreen);
        assertEquals(hiddenY, shop.getY(), 0.01);

        float backOffset = shop.buttonBack.getY() - shop.getY();
        tap(scene(), "buttonShop");
        // 0.15 s is short of the 0.5 s given to a full slide, so this Back cuts the opening slide
        // short. The shop must still end exactly at hiddenY, the next opening a full screen height
        // above it, and the back button at its old offset from the shop.
        pass(0.15f);
        tap(shop.buttonBack);
        pass(0.5f);
        assertEquals(hiddenY, shop.getY(), 0.01);
        tap(scene(), "buttonShop");
        pass(0.5f);
        assertEquals(hiddenY - GameActivity.gameScreenHeight, shop.getY(), 0.01);
        assertEquals(backOffset, shop.buttonBack.getY() - shop.getY(), 0.01);
    }

    @Test
    public void ownedKidsAndBabyModesToggleAndExcludeEachOther() {
        // Both mode products are stored as owned, so their buttons switch modes here rather than
        // buy.
        prefs().edit().putBoolean(Constants.product5, true).putBoolean(Constants.product6, true).commit();
        launch();
        Shop shop = activity.shop;
        tap(scene(), "buttonShop");
        pass(0.5f);

        tap(shop.buttonProduct5);
        assertTrue(prefs().getBoolean(Constants.KIDS_MODE, false));
        assertFalse(prefs().getBoolean(Constants.BABY_MODE, true));
        // Alpha 1 on an arrow marks the selected mode; choosing baby mode takes it off the kids
        // arrow and turns kids mode off.
        assertEquals(1, ((org.andengine.entity.sprite.Sprite) get(shop, "kidsModeSelectedArrow")).getAlpha(), 0);

        tap(shop.buttonProduct6);
        assertTrue(prefs().getBoolean(Constants.BABY_MODE, false));
        assertFalse(prefs().getBoolean(Constants.KIDS_MODE, true));
        assertNotEquals(1, ((org.andengine.entity.sprite.Sprite) get(shop, "kidsModeSelectedArrow")).getAlpha(), 0);
        assertEquals(1, ((org.andengine.entity.sprite.Sprite) get(shop, "babyModeSelectedArrow")).getAlpha(), 0);

        tap(shop.buttonProduct6);
        assertFalse(prefs().getBoolean(Constants.BABY_MODE, true));
        assertTrue(logs("IabHelper").isEmpty());
    }

    @Test
    public void backEndsTheProcessOnEveryScene() {
        // Walks through splash, menu, game and game over, checking at each that Back ends the
        // process with status 0.
        prefs().edit().putInt("TimesOpened", 1).commit();
        start();
        assertBackExits();
        pass(2.5f);
        assertBackExits();
        tap(scene(), "buttonPlay");
        assertBackExits();
        dieAndWait();
        assertBackExits();
    }

    /**
     * Installs a SecurityManager whose checkExit throws, so the exit call becomes a
     * SecurityException carrying the status instead of stopping the test JVM.
     */
    private void assertBackExits() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, which also lets the finally block put the previous
            // manager back.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            pressBack();
            // fail throws an AssertionError, which the catch does not take, so a Back that returns
            // without exiting fails the test.
            fail("Back did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
