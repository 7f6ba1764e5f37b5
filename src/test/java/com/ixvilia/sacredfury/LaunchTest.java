/*
 * Checks what a launch leaves behind: the splash first, then the main menu after 2.5 s of engine
 * time with the stored lives on its label, and the launch counters in the preferences. The two
 * tests pin FirstSession true on the first opening and false on the fifth, and a stored NoAds
 * keeps the menu from asking for a banner.
 */
package com.ixvilia.sacredfury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Launch to the splash, then the main menu, and the launch counters. */
public class LaunchTest extends GameTestBase {

    @Test
    public void firstLaunchShowsSplashThenMenuWithLivesAndCountsTheLaunch() {
        prefs().edit().putInt("Lives", 3).commit();
        start();
        assertTrue(scene() instanceof SplashScene);

        pass(2.5f);
        assertTrue(scene() instanceof MainMenuScene);
        assertEquals("x3", MainMenuScene.gameItensLabel.getText().toString());
        assertEquals(1, prefs().getInt("TimesOpened", 0));
        assertTrue(prefs().getBoolean("FirstSession", false));
        assertEquals(0, prefs().getInt("TimesPlayedInThisSession", -1));
        assertTrue(logs("RevMob").contains("showBanner " + Constants.revmobBannerPlacement));
    }

    @Test
    public void laterLaunchWithNoAdsShowsNoBannerAndIsNoFirstSession() {
        // A fifth launch in the middle of a session: TimesOpened goes from 4 to 5, and the session
        // play count of 2 starts again at 0.
        prefs().edit().putInt("TimesOpened", 4).putBoolean("FirstSession", true)
                .putInt("TimesPlayedInThisSession", 2).putBoolean("NoAds", true).commit();
        launch();
        assertTrue(scene() instanceof MainMenuScene);
        assertEquals(5, prefs().getInt("TimesOpened", 0));
        assertFalse(prefs().getBoolean("FirstSession", true));
        assertEquals(0, prefs().getInt("TimesPlayedInThisSession", -1));
        assertFalse(logs("RevMob").contains("showBanner " + Constants.revmobBannerPlacement));
    }
}
