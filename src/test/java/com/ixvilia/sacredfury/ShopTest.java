/*
 * Buys products 1 to 7 from the shop on the main menu or on the game over screen, and checks what
 * each one delivers to the preferences and labels. The billing helper answers every purchase flow
 * as billing unavailable unless a test sets the response for the next flow. It goes back to
 * unavailable after each flow, so every purchase here is preceded by its own
 * answerNextPurchaseWith call.
 */
package com.ixvilia.sacredfury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Buying products 1 to 7 through the billing stand-in. */
public class ShopTest extends GameTestBase {

    /**
     * Opens the shop from the main menu and waits the 0.5 s its slide needs before its buttons are
     * tapped.
     */
    private Shop openShopOnMenu() {
        launch();
        tap(scene(), "buttonShop");
        pass(0.5f);
        return activity.shop;
    }

    @Test
    public void unpaidPurchasesDeliverNothing() {
        prefs().edit().putInt("Lives", 3).commit();
        Shop shop = openShopOnMenu();
        tap(shop.buttonProduct1);
        tap(shop.buttonProduct2);
        tap(shop.buttonProduct5);
        // productToBuy keeps the last product asked for, even though no purchase went through.
        assertEquals(5, activity.productToBuy);
        assertEquals(3, prefs().getInt("Lives", 0));
        assertFalse(prefs().getBoolean("NoAds", false));
        assertFalse(prefs().getBoolean(Constants.product5, false));
        assertEquals("x3", MainMenuScene.gameItensLabel.getText().toString());
    }

    @Test
    public void paidLivesFromTheGameOverShopRaiseTheLivesAndTheirLabels() {
        prefs().edit().putInt("Lives", 1).commit();
        play();
        GameOverScene gameOver = dieAndWait();
        tap(gameOver, "buttonShop");
        pass(0.5f);
        activity.mHelper.answerNextPurchaseWith(0);
        tap(activity.shop.buttonProduct1);
        // From the seeded 1 life, a paid product 1 leaves 11, and the game over label and the
        // shop's own label must both show it.
        assertEquals(11, prefs().getInt("Lives", 0));
        assertEquals("x11", GameOverScene.gameItensLabel.getText().toString());
        assertEquals("x11", ((org.andengine.entity.text.Text) get(activity.shop, "gameItensLabel")).getText().toString());
    }

    @Test
    public void paidProductsTwoToSixDeliverTheirItemsAndModes() {
        Shop shop = openShopOnMenu();
        activity.mHelper.answerNextPurchaseWith(0);
        tap(shop.buttonProduct2);
        assertTrue(prefs().getBoolean("NoAds", false));
        assertTrue(logs("RevMob").contains("hideBanner"));

        activity.mHelper.answerNextPurchaseWith(0);
        tap(shop.buttonProduct3);
        assertTrue(prefs().getBoolean(Constants.ULTIMATE_EXPLOSION, false));
        activity.mHelper.answerNextPurchaseWith(0);
        tap(shop.buttonProduct4);
        assertTrue(prefs().getBoolean(Constants.HORIZONTAL_EXPLOSION, false));

        // Product 6 is bought before product 5, so that the last purchase shows kids mode turning
        // baby mode off.
        activity.mHelper.answerNextPurchaseWith(0);
        tap(shop.buttonProduct6);
        assertTrue(prefs().getBoolean(Constants.product6, false));
        assertTrue(prefs().getBoolean(Constants.BABY_MODE, false));
        activity.mHelper.answerNextPurchaseWith(0);
        tap(shop.buttonProduct5);
        assertTrue(prefs().getBoolean(Constants.product5, false));
        assertTrue(prefs().getBoolean(Constants.KIDS_MODE, false));
        assertFalse(prefs().getBoolean(Constants.BABY_MODE, true));
    }

    @Test
    public void theBundleDeliversEverythingWithBothModesOff() {
        prefs().edit().putBoolean(Constants.KIDS_MODE, true).commit();
        Shop shop = openShopOnMenu();
        activity.mHelper.answerNextPurchaseWith(0);
        // Bought through buyProduct directly. From no stored lives it leaves 10, owns all five
        // items, and clears the kids mode seeded above, leaving no mode on.
        shop.buyProduct(7, "MainMenu");
        assertEquals(10, prefs().getInt("Lives", 0));
        assertEquals("x10", MainMenuScene.gameItensLabel.getText().toString());
        for (String owned : new String[] {"NoAds", Constants.ULTIMATE_EXPLOSION, Constants.HORIZONTAL_EXPLOSION,
                Constants.product5, Constants.product6}) {
            assertTrue(owned, prefs().getBoolean(owned, false));
        }
        assertFalse(prefs().getBoolean(Constants.KIDS_MODE, true));
        assertFalse(prefs().getBoolean(Constants.BABY_MODE, true));
    }

    @Test
    public void alreadyOwnedDeliversTheAskedProductAgainAndCancelIsIgnored() {
        Shop shop = openShopOnMenu();
        // -1005 is a cancelled flow, so nothing is delivered.
        activity.mHelper.answerNextPurchaseWith(-1005);
        tap(shop.buttonProduct3);
        assertFalse(prefs().getBoolean(Constants.ULTIMATE_EXPLOSION, false));

        // Response 7, already owned, comes with a null Purchase, since the helper builds one only
        // on 0, so the flag set here follows from the product the shop asked for.
        activity.mHelper.answerNextPurchaseWith(7);
        tap(shop.buttonProduct3);
        assertTrue(prefs().getBoolean(Constants.ULTIMATE_EXPLOSION, false));
    }
}
