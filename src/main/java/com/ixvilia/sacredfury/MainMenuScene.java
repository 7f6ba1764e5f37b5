/*
 * Builds and runs the game's main menu: a full-screen MenuScene with a title, a lives counter read
 * from shared preferences, Play, Shop, Rate, More Games and Our Games buttons, and a sound toggle.
 * createScene builds everything into menuChildScene and shows it as this scene's child scene, with
 * this class as the click listener. onMenuItemClicked has two modes chosen by
 * GameActivity.gameActivity.shopIsOnScreen: while the shop is showing, only product and back IDs
 * are handled; otherwise the menu buttons are. Sound state, purchases and the kids and baby modes
 * all live in shared preferences through Constants, and this class both reads and writes them.
 */
package com.ixvilia.sacredfury;

import android.util.Log;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * The scene draws nothing itself; every visible item is attached to menuChildScene, so disposing
 * this scene also detaches the menu it shows.
 */
public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    public static Text gameItensLabel;
    /**
     * Menu item IDs: 0 to 5 are the buttons built here, and 100 to 106 are the only IDs handled
     * while the shop is showing.
     */
    private static final int buttonPlayIndex = 0;
    private static final int buttonShopIndex = 1;
    private static final int buttonRateIndex = 2;
    private static final int buttonMoreGamesIndex = 3;
    private static final int buttonOurGamesIndex = 4;
    private static final int buttonSoundIndex = 5;
    private static final int buttonProduct1Index = 100;
    private static final int buttonProduct2Index = 101;
    private static final int buttonProduct3Index = 102;
    private static final int buttonProduct4Index = 103;
    private static final int buttonProduct5Index = 104;
    private static final int buttonProduct6Index = 105;
    private static final int buttonBackIndex = 106;
    private Text menuTitleLabel;
    public MenuScene menuChildScene;
    private SpriteMenuItem buttonPlay, buttonShop, buttonRate, buttonMoreGames, buttonOurGames;
    private SpriteMenuItem buttonSound;
    private TextMenuItem buttonShopLabel, buttonRateLabel, buttonMoreGamesLabel, buttonOurGamesLabel;
    private Sprite menuTitleBg;
    private Sprite textureBackground;
    private Sprite textureLifeIcon;
    private Sprite textureGameItensBg;
    /**
     * Once set to true by the Play button, every later menu click is swallowed; this class never
     * resets it, so a new scene instance is needed to play again.
     */
    private Boolean buttonPlayClicked = false;
    // ---------------------------------------------
    // METHODS FROM SUPERCLASS
    // ---------------------------------------------

    @Override
    public void createScene() {
        createBackground();
        createMenuChildScene();
    }

    @Override
    public void onBackKeyPressed() {
        // Ends the whole process immediately, not just this scene.
        System.exit(0);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // Detaches from the parent before releasing resources, so the engine never draws a
        // disposed scene.
        detachSelf();
        dispose();
    }

    // ---------------------------------------------
    // CLASS LOGIC
    // ---------------------------------------------

    private void createBackground() {
    }

    private void createMenuChildScene() {
        // Uses the camera so the menu scene covers the visible area; all positions below are in
        // screen pixels from the top-left.
        menuChildScene = new MenuScene(camera);
        menuChildScene.setPosition(0, 0);
        if (Constants.booleanTextureBackground) {
            textureBackground = new Sprite(0, 0, resourcesManager.textureBackgroundRegion, vbom);
            textureBackground.setScaleCenter(0, 0);
            // Stretched with setSize rather than scaled, so the background fills the screen
            // whatever the texture's aspect ratio.
            textureBackground.setSize(GameActivity.gameScreenWidth, GameActivity.gameScreenHeight);
            menuChildScene.attachChild(textureBackground);
        }
        menuTitleBg = new Sprite(0, 0, resourcesManager.textureGameNameRegion, vbom);
        // A scale center of (0,0) keeps getX/getY at the top-left corner of the scaled sprite,
        // which the position math here relies on.
        menuTitleBg.setScaleCenter(0, 0);
        menuTitleBg.setScale(Constants.scaleFactor);
        // Horizontal center is (screenWidth - scaledWidth) / 2; the vertical position is a fixed
        // fraction of screen height, so the layout follows screen size.
        menuTitleBg.setPosition((GameActivity.gameScreenWidth - menuTitleBg.getWidthScaled()) / 2, 0.072916664f * GameActivity.gameScreenHeight);
        menuChildScene.attachChild(menuTitleBg);
        textureGameItensBg = new Sprite(0, 0, ResourcesManager.getInstance().textureGameItensRegion, vbom);
        textureGameItensBg.setScaleCenter(0, 0);
        textureGameItensBg.setScale(Constants.scaleFactor);
        textureGameItensBg.setPosition((GameActivity.gameScreenWidth - textureGameItensBg.getWidthScaled()) / 2, 0.25520834f * GameActivity.gameScreenHeight);
        menuChildScene.attachChild(textureGameItensBg);
        textureLifeIcon = new Sprite(0, 0, ResourcesManager.getInstance().textureLifeIconRegion, vbom);
        textureLifeIcon.setScaleCenter(0, 0);
        textureLifeIcon.setScale(Constants.scaleFactor);
        // Places the icon so its right edge sits at 40% of the items background's width and
        // centers it vertically inside that background.
        textureLifeIcon.setPosition(((textureGameItensBg.getX() + textureGameItensBg.getWidthScaled() * 0.4f) - textureLifeIcon.getWidthScaled()), textureGameItensBg.getY() + (textureGameItensBg.getHeightScaled() - textureLifeIcon.getHeightScaled()) / 2);
        // A z-index of 10 against the default 0 makes the icon draw above the items background
        // once sortChildren runs.
        textureLifeIcon.setZIndex(10);
        menuChildScene.attachChild(textureLifeIcon);
        // Falls back to 0 lives when no value has been saved yet.
        int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
        // The longer initial text reserves room in the text buffer for later updates
        gameItensLabel = new Text(0, 0, resourcesManager.buttonsFont, "x10000" + String.valueOf(lives), vbom);
        // The x offset of 1.5 icon widths from the icon's left leaves a gap of half an icon width
        // between the icon and the count.
        gameItensLabel.setPosition(textureLifeIcon.getX() + textureLifeIcon.getWidthScaled() * 1.5f, textureLifeIcon.getY() + textureLifeIcon.getHeightScaled() * 0f / 2);
        menuChildScene.attachChild(gameItensLabel);
        // Replaces the reserved text with the real count, e.g. 3 lives shows "x3".
        gameItensLabel.setText("x" + String.valueOf(lives));
        buttonPlay = new SpriteMenuItem(buttonPlayIndex, resourcesManager.buttonPlayRegion, vbom);
        buttonPlay.setScaleCenter(0, 0);
        buttonPlay.setScale(Constants.scaleFactor);
        buttonPlay.setPosition((GameActivity.gameScreenWidth - buttonPlay.getWidthScaled()) / 2, 0.43541667f * GameActivity.gameScreenHeight);
        menuChildScene.addMenuItem(buttonPlay);
        buttonShop = new SpriteMenuItem(buttonShopIndex, resourcesManager.buttonType1Region, vbom);
        buttonShop.setScaleCenter(0, 0);
        buttonShop.setScale(Constants.scaleFactor);
        // Two buttons share a row with three equal gaps: left x = (W - 2w) / 3. With W = 480 and w
        // = 120, the gap is 80, so this button starts at x = 80.
        buttonShop.setPosition((GameActivity.gameScreenWidth - buttonShop.getWidthScaled() * 2) / 3, GameActivity.gameScreenHeight * 0.65260416f);
        menuChildScene.addMenuItem(buttonShop);
        // The label reuses the button's ID, so a tap on the text takes the same branch as a tap on
        // the sprite.
        buttonShopLabel = new TextMenuItem(buttonShopIndex, resourcesManager.buttonsFont, "Shop", vbom);
        // Centers the label on the scaled button: button center minus half the label's width and
        // height.
        buttonShopLabel.setPosition(buttonShop.getX() + buttonShop.getWidthScaled() / 2 - buttonShopLabel.getWidth() / 2, buttonShop.getY() + buttonShop.getHeightScaled() / 2 - buttonShopLabel.getHeight() / 2);
        menuChildScene.addMenuItem(buttonShopLabel);
        buttonRate = new SpriteMenuItem(buttonRateIndex, resourcesManager.buttonType1Region, vbom);
        buttonRate.setScaleCenter(0, 0);
        buttonRate.setScale(Constants.scaleFactor);
        // Right button x = 2 * gap + w; with W = 480 and w = 120 that is 160 + 120 = 280, leaving
        // 80 pixels to the right edge, matching the other two gaps.
        buttonRate.setPosition((GameActivity.gameScreenWidth - buttonRate.getWidthScaled() * 2) / 3 * 2 + buttonRate.getWidthScaled(), GameActivity.gameScreenHeight * 0.65260416f);
        menuChildScene.addMenuItem(buttonRate);
        buttonRateLabel = new TextMenuItem(buttonRateIndex, resourcesManager.buttonsFont, "Rate", vbom);
        buttonRateLabel.setPosition(buttonRate.getX() + buttonRate.getWidthScaled() / 2 - buttonRateLabel.getWidth() / 2, buttonRate.getY() + buttonRate.getHeightScaled() / 2 - buttonRateLabel.getHeight() / 2);
        menuChildScene.addMenuItem(buttonRateLabel);
        buttonMoreGames = new SpriteMenuItem(buttonMoreGamesIndex, resourcesManager.buttonType1Region, vbom);
        buttonMoreGames.setScaleCenter(0, 0);
        buttonMoreGames.setScale(Constants.scaleFactor);
        // Same left-column formula as Shop, on the lower row.
        buttonMoreGames.setPosition((GameActivity.gameScreenWidth - buttonMoreGames.getWidthScaled() * 2) / 3, GameActivity.gameScreenHeight * 0.7682292f);
        menuChildScene.addMenuItem(buttonMoreGames);
        buttonMoreGamesLabel = new TextMenuItem(buttonMoreGamesIndex, resourcesManager.buttonsFont, "More Games", vbom);
        buttonMoreGamesLabel.setPosition(buttonMoreGames.getX() + buttonMoreGames.getWidthScaled() / 2 - buttonMoreGamesLabel.getWidth() / 2, buttonMoreGames.getY() + buttonMoreGames.getHeightScaled() / 2 - buttonMoreGamesLabel.getHeight() / 2);
        menuChildScene.addMenuItem(buttonMoreGamesLabel);
        buttonOurGames = new SpriteMenuItem(buttonOurGamesIndex, resourcesManager.buttonType1Region, vbom);
        buttonOurGames.setScaleCenter(0, 0);
        buttonOurGames.setScale(Constants.scaleFactor);
        // Same right-column formula as Rate, on the lower row.
        buttonOurGames.setPosition((GameActivity.gameScreenWidth - buttonOurGames.getWidthScaled() * 2) / 3 * 2 + buttonOurGames.getWidthScaled(), GameActivity.gameScreenHeight * 0.7682292f);
        menuChildScene.addMenuItem(buttonOurGames);
        buttonOurGamesLabel = new TextMenuItem(buttonOurGamesIndex, resourcesManager.buttonsFont, "Our Games", vbom);
        buttonOurGamesLabel.setPosition(buttonOurGames.getX() + buttonOurGames.getWidthScaled() / 2 - buttonOurGamesLabel.getWidth() / 2, buttonOurGames.getY() + buttonOurGames.getHeightScaled() / 2 - buttonOurGamesLabel.getHeight() / 2);
        menuChildScene.addMenuItem(buttonOurGamesLabel);
        // Must run after menuChildScene exists, because defineSoundButton detaches from and adds
        // to it.
        defineSoundButton();
        // Sorting after every child is attached applies the life icon's z-index; items added later
        // would need another sort.
        menuChildScene.sortChildren();
        menuChildScene.setOnMenuItemClickListener(this);

        // Shows the menu as a child scene so its items get drawn and their touches reach
        // onMenuItemClicked through the listener set above.
        setChildScene(menuChildScene);

        Log.e("MainMenuShopIsOnScreen", "" + GameActivity.gameActivity.shopIsOnScreen);
    }

    // ---------------------------------------------
    // TOUCH EVENTS
    // ---------------------------------------------

    @Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        Log.e("MainMenuScene", "onMenuItemClicked");
        // In shop mode the click sound plays before the ID check, so it plays even for IDs no case
        // handles; those fall through to return false.
        if (GameActivity.gameActivity.shopIsOnScreen) {
            // Click on Shop Buttons
            if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                Constants.buttonClick.play();
            }
            switch (pMenuItem.getID()) {
                case buttonProduct1Index:
                    Log.e("MainMenuScene", "buttonProduct1Clicked");
                    // Product 1 is bought on every click with no owned check, unlike products 2 to
                    // 6.
                    GameActivity.gameActivity.shop.buyProduct(1, "MainMenu");
                    return true;
                case buttonProduct2Index:
                    Log.e("MainMenuScene", "buttonProduct2Clicked");
                    // Products 2 to 4 are one-time purchases: once their preference flag is true,
                    // clicks do nothing but still count as handled.
                    if (!Constants.sharedPrefsGetter.getBoolean("NoAds", false)) {
                        GameActivity.gameActivity.shop.buyProduct(2, "MainMenu");
                    }
                    return true;
                case buttonProduct3Index:
                    Log.e("MainMenuScene", "buttonProduct3Clicked");
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.ULTIMATE_EXPLOSION, false)) {
                        GameActivity.gameActivity.shop.buyProduct(3, "MainMenu");
                    }
                    return true;
                case buttonProduct4Index:
                    Log.e("MainMenuScene", "buttonProduct4Clicked");
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.HORIZONTAL_EXPLOSION, false)) {
                        GameActivity.gameActivity.shop.buyProduct(4, "MainMenu");
                    }
                    return true;
                case buttonProduct5Index:
                    Log.e("MainMenuScene", "buttonProduct5Clicked");
                    // Product 5 doubles as a switch: before purchase a click buys it, after
                    // purchase a click toggles kids mode.
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.product5, false)) {
                        GameActivity.gameActivity.shop.buyProduct(5, "MainMenu");
                    } else {
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.KIDS_MODE, false)) {
                            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, false);
                            Log.e("desligou kids mode", "gameoverscene");
                        } else {
                            // Kids and baby modes exclude each other: turning one on always turns
                            // the other off, while turning one off leaves the other unchanged.
                            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, true);
                            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, false);
                            Log.e("ligou kids mode", "gameoverscene");
                        }
                        // Applies the edits before calling verifyKidsAndBabyMode, so the shop
                        // reads the new flags from the preferences.
                        Constants.sharedPrefsEditor.apply();
                        GameActivity.gameActivity.shop.verifyKidsAndBabyMode();
                    }
                    return true;
                case buttonProduct6Index:
                    Log.e("MainMenuScene", "buttonProduct6Clicked");
                    // Mirrors product 5, with baby mode as the toggle.
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.product6, false)) {
                        GameActivity.gameActivity.shop.buyProduct(6, "MainMenu");
                    } else {
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.BABY_MODE, false)) {
                            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, false);
                            Log.e("desligou baby mode", "gameoverscene");
                        } else {
                            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, true);
                            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, false);
                            Log.e("ligou baby  mode", "gameoverscene");
                        }
                        Constants.sharedPrefsEditor.apply();
                        GameActivity.gameActivity.shop.verifyKidsAndBabyMode();
                    }
                    return true;

                case buttonBackIndex:
                    Log.e("MainMenuScene", "buttonBackClicked");
                    // Back calls moveShop, which is also what the Shop button calls to open the
                    // shop.
                    GameActivity.gameActivity.shop.moveShop(menuChildScene);
                    return true;
            }

        } else {
            // Click on Menu Buttons
            if (buttonPlayClicked) {
                // Makes Play single-use: once the game scene is being created, further taps on any
                // menu button are ignored.
                return true;
            }
            switch (pMenuItem.getID()) {
                case buttonPlayIndex:
                    Log.e("MainMenuScene", "buttonPlayClicked");
                    if (!buttonPlayClicked) {
                        // The flag is set before createGameScene, so a second tap arriving during
                        // scene creation is already blocked.
                        buttonPlayClicked = true;
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        SceneManager.getInstance().createGameScene();
                    }
                    return true;
                case buttonShopIndex:
                    Log.e("MainMenuScene", "buttonShopClicked");
                    if (GameActivity.gameActivity.shopIsOnScreen) {
                        Log.e("shop ja esta na tela", "return");
                    } else {
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        // Opens the shop over the current menu; from then on clicks go through the
                        // shop branch above.
                        GameActivity.gameActivity.shop.moveShop(menuChildScene);
                    }

                    return true;
                case buttonRateIndex:
                    Log.e("MainMenuScene","buttonRateClicked");
                    if(Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)){
                        Constants.buttonClick.play();
                    }
                    // Rate, More Games and Our Games only play the click sound and pass control to
                    // the activity.
                    GameActivity.gameActivity.buttonRateClicked();
                    return true;
                case buttonMoreGamesIndex:
                    Log.e("MainMenuScene","buttonMoreGameslicked");
                    if(Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)){
                        Constants.buttonClick.play();
                    }
                    GameActivity.gameActivity.buttonMoreGameClicked();
                    return true;
                case buttonOurGamesIndex:
                    Log.e("MainMenuScene","buttonOurGamesClicked");
                    if(Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)){
                        Constants.buttonClick.play();
                    }
                    GameActivity.gameActivity.buttonOurGamesClicked();
                    return true;
                case buttonSoundIndex:
                    Log.e("MainMenuScene", "buttonSoundClicked");
                    // The click sound plays only when turning sound on, because the old setting is
                    // read before it is changed; turning sound off is silent.
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                        Constants.buttonClick.play();
                        Constants.sharedPrefsEditor.putBoolean(Constants.SOUND, true);
                    } else {
                        Constants.sharedPrefsEditor.putBoolean(Constants.SOUND, false);
                    }
                    // Applied before defineSoundButton, which reads the same preference to pick
                    // the button's texture.
                    Constants.sharedPrefsEditor.apply();
                    GameActivity.gameActivity.buttonSoundClicked();
                    // The texture region is fixed when a sprite is built, so the button is rebuilt
                    // to show the new on or off image.
                    defineSoundButton();

                    return true;
            }
        }
        // Returning false reports the click as unhandled, which happens only for IDs no case
        // matches.
        return false;
    }

    private void defineSoundButton() {
        // Removes the old button from both the drawing tree and touch handling, so only one sound
        // button can be seen or tapped.
        menuChildScene.detachChild(buttonSound);
        menuChildScene.unregisterTouchArea(buttonSound);
        // Picks the on or off image from the saved SOUND flag, which defaults to false, so sound
        // starts off until turned on.
        buttonSound = new SpriteMenuItem(buttonSoundIndex, Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false) ? resourcesManager.buttonSoundOnRegion : resourcesManager.buttonSoundOffRegion, vbom);
        buttonSound.setScaleCenter(0, 0);
        buttonSound.setScale(Constants.scaleFactor);
        // Anchors the button 1.5 button widths in from the right edge and 1.5 button heights down
        // from the top, e.g. a 64×64 button on a 480-wide screen lands at (384, 96).
        buttonSound.setPosition(GameActivity.gameScreenWidth - (buttonSound.getWidthScaled() * 1.5f), buttonSound.getHeightScaled() * 1.5f);
        menuChildScene.addMenuItem(buttonSound);
    }

}
