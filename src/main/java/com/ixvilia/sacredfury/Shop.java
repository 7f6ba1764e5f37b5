/*
 * Builds a shop panel of sprites and menu items, slides it on and off screen, and runs in-app
 * purchases through IabHelper. The constructor lays out every element relative to the panel's own
 * position, starting one screen height below the visible area. moveShop must run before the attach
 * and detach methods, because it stores the MenuScene they use. On the first call it attaches the
 * elements once, then tweens each one by the same vertical distance. buyProduct starts a purchase,
 * mPurchaseFinishedListener maps the result to a product index, and deliverProductBought writes
 * the reward to SharedPreferences and refreshes the labels and mode arrows.
 */
package com.ixvilia.sacredfury;

import android.util.Log;

import com.ixvilia.sacredfury.util.IabHelper;
import com.ixvilia.sacredfury.util.IabResult;
import com.ixvilia.sacredfury.util.Purchase;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuintOut;

public class Shop extends Sprite {

    /**
     * Menu item IDs for the six product buttons and Back. A product's SpriteMenuItem and its
     * TextMenuItem get the same ID, so a tap on either reports the same ID to the scene's menu
     * listener.
     */
    private static final int buttonProduct1Index = 100;
    private static final int buttonProduct2Index = 101;
    private static final int buttonProduct3Index = 102;
    private static final int buttonProduct4Index = 103;
    private static final int buttonProduct5Index = 104;
    private static final int buttonProduct6Index = 105;
    private static final int buttonBackIndex = 106;

    public boolean buttonContinueClicked = false;
    /**
     * Kept so verifyKidsAndBabyMode can build arrow sprites after construction.
     */
    private VertexBufferObjectManager vbom;

    private Sprite textureShopTitleBg;
    private Text shopTitleLabel;
    private Sprite textureGameItensBg;
    private Sprite textureGameItens;
    private Text gameItensLabel;
    public SpriteMenuItem buttonProduct1;
    private Sprite buttonProduct1Sprite;
    public TextMenuItem buttonProduct1Label;
    public SpriteMenuItem buttonProduct3;
    private Sprite buttonProduct3Sprite;
    public TextMenuItem buttonProduct3Label;
    public SpriteMenuItem buttonProduct5;
    private Sprite buttonProduct5Sprite;
    public TextMenuItem buttonProduct5Label;
    public SpriteMenuItem buttonProduct2;
    private Sprite buttonProduct2Sprite;
    public TextMenuItem buttonProduct2Label;
    public SpriteMenuItem buttonProduct4;
    private Sprite buttonProduct4Sprite;
    public TextMenuItem buttonProduct4Label;
    public SpriteMenuItem buttonProduct6;
    private Sprite buttonProduct6Sprite;
    public TextMenuItem buttonProduct6Label;
    public SpriteMenuItem buttonBack;
    public TextMenuItem buttonBackLabel;
    /**
     * Set only by moveShop. addMenuShopToScene and removeShopElements dereference it, so moveShop
     * has to run first.
     */
    private MenuScene menuScene;
    /**
     * Null unless product 5 is owned. When set, it is a child of buttonProduct5 rather than of the
     * scene.
     */
    private Sprite kidsModeSelectedArrow;
    /**
     * Null unless product 6 is owned. When set, it is a child of buttonProduct6.
     */
    private Sprite babyModeSelectedArrow;
    /**
     * Name of the scene that opened the purchase, set by buyProduct. deliverProductBought reads it
     * to decide which scene's lives label to update.
     */
    private String shopScene;

    public Shop(VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, ResourcesManager.getInstance().textureShopBgRegion, vertexBufferObjectManager);
        Log.e("Shop","constructor");
        // The panel is built off screen below, so the shared flag starts false. moveShop reads
        // this flag to choose the slide direction.
        GameActivity.gameActivity.shopIsOnScreen = false;
        this.vbom = vertexBufferObjectManager;
        this.setScaleCenter(0, 0);
        // Scaling uses the top-left corner, so getWidthScaled/getHeightScaled give the on-screen
        // size, and all the layout maths below uses those scaled sizes.
        this.setScale(4 * Constants.scaleFactor);
        // Centred horizontally. Vertically it is centred and then pushed down by a full screen
        // height. With a screen height of 800 and a scaled height of 600, Y is 100 + 800 = 900,
        // just below the view.
        this.setPosition((GameActivity.gameScreenWidth - this.getWidthScaled()) / 2, (GameActivity.gameScreenHeight - this.getHeightScaled()) / 2 + GameActivity.gameScreenHeight);
        // Every element gets a z-index one higher than the panel, so it draws above the
        // background.
        this.setZIndex(10);

        textureShopTitleBg = new Sprite(0, 0, ResourcesManager.getInstance().textureTitleRegion, vbom);
        textureShopTitleBg.setScaleCenter(0, 0);
        textureShopTitleBg.setScale(Constants.scaleFactor);
        // The title bar is centred horizontally on the panel, and its top sits at a fixed fraction
        // of the panel's scaled height below the panel top. Because it uses this.getY(), it also
        // starts off screen.
        textureShopTitleBg.setPosition(this.getX() + (this.getWidthScaled() - textureShopTitleBg.getWidthScaled()) / 2, (float) (this.getY() + 0.0553314121037464 * this.getHeightScaled()));
        textureShopTitleBg.setZIndex(this.getZIndex() + 1);

        shopTitleLabel = new Text(0, 0, ResourcesManager.getInstance().TitleFont, "SHOP", vbom);
        // Centres the text inside the title bar. The Text is not scaled, so its plain width and
        // height are used.
        shopTitleLabel.setPosition(textureShopTitleBg.getX() + textureShopTitleBg.getWidthScaled() / 2 - shopTitleLabel.getWidth() / 2, textureShopTitleBg.getY() + textureShopTitleBg.getHeightScaled()  / 2 - shopTitleLabel.getHeight()  / 2);
        shopTitleLabel.setZIndex(this.getZIndex() + 1);

        textureGameItensBg = new Sprite(0, 0, ResourcesManager.getInstance().textureGameItensRegion, vbom);
        textureGameItensBg.setScaleCenter(0, 0);
        textureGameItensBg.setScale(Constants.scaleFactor);
        // The lives bar is centred horizontally, further down the panel by another fraction of its
        // height.
        textureGameItensBg.setPosition(this.getX() + (this.getWidthScaled() - textureGameItensBg.getWidthScaled()) / 2, (float) (this.getY() + 0.1844380403458213 * this.getHeightScaled()));
        textureGameItensBg.setZIndex(this.getZIndex() + 1);

        textureGameItens = new Sprite(0, 0, ResourcesManager.getInstance().textureLifeIconRegion, vbom);
        textureGameItens.setScaleCenter(0, 0);
        textureGameItens.setScale(Constants.scaleFactor);
        // Puts the icon's right edge at 40% of the bar's width and centres the icon vertically in
        // the bar.
        textureGameItens.setPosition(textureGameItensBg.getX() + textureGameItensBg.getWidthScaled() * 0.4f - textureGameItens.getWidthScaled(), textureGameItensBg.getY() + (textureGameItensBg.getHeightScaled() - textureGameItens.getHeightScaled()) / 2);
        textureGameItens.setZIndex(this.getZIndex() + 1);

        // A missing "Lives" key reads as 0.
        int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
        // This text is only the starting value. addMenuShopToScene calls changeGameItensLabel,
        // which replaces it with "x" plus the stored lives.
        gameItensLabel = new Text(0, 0, ResourcesManager.getInstance().buttonsFont, "x10000" + String.valueOf(lives), vbom);
        // The label starts half an icon width to the right of the icon. The Y term multiplied by 0
        // adds nothing, so the label's top lines up with the icon's top.
        gameItensLabel.setPosition(textureGameItens.getX() + textureGameItens.getWidthScaled() * 1.5f, textureGameItens.getY() + 0 * textureGameItens.getHeightScaled() / 2);
        gameItensLabel.setZIndex(this.getZIndex() + 1);

        buttonProduct1 = new SpriteMenuItem(buttonProduct1Index, ResourcesManager.getInstance().buttonShopItensRegion, vbom);
        buttonProduct1.setScaleCenter(0, 0);
        buttonProduct1.setScale(Constants.scaleFactor);
        // Product buttons sit in a row of n = productsQuantity / 2 columns (integer division),
        // separated by equal gaps of (panelWidth - n * buttonWidth) / (n + 1). Column 1 starts one
        // gap in. With 6 products, a panel width of 400 and a button width of 100, the gap is (400
        // - 300) / 4 = 25, so x = X + 25.
        buttonProduct1.setPosition(this.getX() + (this.getWidthScaled() - buttonProduct1.getWidthScaled() * (Constants.productsQuantity / 2)) / ((Constants.productsQuantity / 2) + 1), this.getY() + 0.31123918f * this.getHeightScaled());
        buttonProduct1.setZIndex(this.getZIndex() + 1);

        buttonProduct1Sprite = new Sprite(0, 0, ResourcesManager.getInstance().textureShopProduct1Region, vbom);
        buttonProduct1Sprite.setScaleCenter(0, 0);
        buttonProduct1Sprite.setScale(Constants.scaleFactor);
        // Centres the product image over its button. Both are scaled by the same factor, so their
        // scaled sizes are comparable.
        buttonProduct1Sprite.setPosition(buttonProduct1.getX() + buttonProduct1.getWidthScaled() / 2 - buttonProduct1Sprite.getWidthScaled() / 2,
                buttonProduct1.getY() + buttonProduct1.getHeightScaled() / 2 - buttonProduct1Sprite.getHeightScaled() / 2);
        buttonProduct1Sprite.setZIndex(this.getZIndex() + 1);

        buttonProduct1Label = new TextMenuItem(buttonProduct1Index, ResourcesManager.getInstance().buttonsFont, "Product 1", vbom);
        // The text item is centred on the button the same way. addMenuShopToScene never attaches
        // the product text items.
        buttonProduct1Label.setPosition(buttonProduct1.getX() + buttonProduct1.getWidthScaled() / 2 - buttonProduct1Label.getWidth() / 2,
                buttonProduct1.getY() + buttonProduct1.getHeightScaled() / 2 - buttonProduct1Label.getHeight() / 2);
        buttonProduct1Label.setZIndex(this.getZIndex() + 1);

        buttonProduct3 = new SpriteMenuItem(buttonProduct3Index, ResourcesManager.getInstance().buttonShopItensRegion, vbom);
        buttonProduct3.setScaleCenter(0, 0);
        buttonProduct3.setScale(Constants.scaleFactor);
        // Column 2 is two gaps plus one button width in. In the 400/100 example that is X + 50 +
        // 100 = X + 150.
        buttonProduct3.setPosition(this.getX() + 2 * (this.getWidthScaled() - buttonProduct3.getWidthScaled() * (Constants.productsQuantity / 2)) / ((Constants.productsQuantity / 2) + 1) + buttonProduct3.getWidthScaled(), this.getY() + 0.31123918f * this.getHeightScaled());
        buttonProduct3.setZIndex(this.getZIndex() + 1);

        buttonProduct3Sprite = new Sprite(0, 0, ResourcesManager.getInstance().textureShopProduct3Region, vbom);
        buttonProduct3Sprite.setScaleCenter(0, 0);
        buttonProduct3Sprite.setScale(Constants.scaleFactor);
        buttonProduct3Sprite.setPosition(buttonProduct3.getX() + buttonProduct3.getWidthScaled() / 2 - buttonProduct3Sprite.getWidthScaled() / 2,
                buttonProduct3.getY() + buttonProduct3.getHeightScaled() / 2 - buttonProduct3Sprite.getHeightScaled() / 2);
        buttonProduct3Sprite.setZIndex(this.getZIndex() + 1);

        buttonProduct3Label = new TextMenuItem(buttonProduct3Index, ResourcesManager.getInstance().buttonsFont, "Product 3", vbom);
        buttonProduct3Label.setPosition(buttonProduct3.getX() + buttonProduct3.getWidthScaled() / 2 - buttonProduct3Label.getWidth() / 2,
                buttonProduct3.getY() + buttonProduct3.getHeightScaled() / 2 - buttonProduct3Label.getHeight() / 2);
        buttonProduct3Label.setZIndex(this.getZIndex() + 1);

        // Products 5 and 6 exist only when productsQuantity is 6. When it is not, their fields
        // stay null.
        if (Constants.productsQuantity == 6) {
            buttonProduct5 = new SpriteMenuItem(buttonProduct5Index, ResourcesManager.getInstance().buttonShopItensRegion, vbom);
            buttonProduct5.setScaleCenter(0, 0);
            buttonProduct5.setScale(Constants.scaleFactor);
            // Column 3 is three gaps plus two button widths in. In the example that is X + 75 +
            // 200 = X + 275, which leaves a 25-pixel right margin equal to the gaps.
            buttonProduct5.setPosition(this.getX() + 3 * (this.getWidthScaled() - buttonProduct5.getWidthScaled() * (Constants.productsQuantity / 2)) / ((Constants.productsQuantity / 2) + 1) + buttonProduct5.getWidthScaled() * 2, this.getY() + 0.31123918f * this.getHeightScaled());
            buttonProduct5.setZIndex(this.getZIndex() + 1);

            buttonProduct5Sprite = new Sprite(0, 0, ResourcesManager.getInstance().textureShopProduct5Region, vbom);
            buttonProduct5Sprite.setScaleCenter(0, 0);
            buttonProduct5Sprite.setScale(Constants.scaleFactor);
            buttonProduct5Sprite.setPosition(buttonProduct5.getX() + buttonProduct5.getWidthScaled() / 2 - buttonProduct5Sprite.getWidthScaled() / 2,
                    buttonProduct5.getY() + buttonProduct5.getHeightScaled() / 2 - buttonProduct5Sprite.getHeightScaled() / 2);
            buttonProduct5Sprite.setZIndex(this.getZIndex() + 1);

            buttonProduct5Label = new TextMenuItem(buttonProduct5Index, ResourcesManager.getInstance().buttonsFont, "Product 5", vbom);
            buttonProduct5Label.setPosition(buttonProduct5.getX() + buttonProduct5.getWidthScaled() / 2 - buttonProduct5Label.getWidth() / 2,
                    buttonProduct5.getY() + buttonProduct5.getHeightScaled() / 2 - buttonProduct5Label.getHeight() / 2);
            buttonProduct5Label.setZIndex(this.getZIndex() + 1);
        }

        buttonProduct2 = new SpriteMenuItem(buttonProduct2Index, ResourcesManager.getInstance().buttonShopItensRegion, vbom);
        buttonProduct2.setScaleCenter(0, 0);
        buttonProduct2.setScale(Constants.scaleFactor);
        // Even-numbered products form a second row, using the same column formula but a lower
        // fraction of the panel height.
        buttonProduct2.setPosition(this.getX() + (this.getWidthScaled() - buttonProduct2.getWidthScaled() * (Constants.productsQuantity / 2)) / ((Constants.productsQuantity / 2) + 1), this.getY() + 0.5682997f * this.getHeightScaled());
        buttonProduct2.setZIndex(this.getZIndex() + 1);

        buttonProduct2Sprite = new Sprite(0, 0, ResourcesManager.getInstance().textureShopProduct2Region, vbom);
        buttonProduct2Sprite.setScaleCenter(0, 0);
        buttonProduct2Sprite.setScale(Constants.scaleFactor);
        buttonProduct2Sprite.setPosition(buttonProduct2.getX() + buttonProduct2.getWidthScaled() / 2 - buttonProduct2Sprite.getWidthScaled() / 2,
                buttonProduct2.getY() + buttonProduct2.getHeightScaled() / 2 - buttonProduct2Sprite.getHeightScaled() / 2);
        buttonProduct2Sprite.setZIndex(this.getZIndex() + 1);

        buttonProduct2Label = new TextMenuItem(buttonProduct2Index, ResourcesManager.getInstance().buttonsFont, "Product 2", vbom);
        buttonProduct2Label.setPosition(buttonProduct2.getX() + buttonProduct2.getWidthScaled() / 2 - buttonProduct2Label.getWidth() / 2,
                buttonProduct2.getY() + buttonProduct2.getHeightScaled() / 2 - buttonProduct2Label.getHeight() / 2);
        buttonProduct2Label.setZIndex(this.getZIndex() + 1);

        buttonProduct4 = new SpriteMenuItem(buttonProduct4Index, ResourcesManager.getInstance().buttonShopItensRegion, vbom);
        buttonProduct4.setScaleCenter(0, 0);
        buttonProduct4.setScale(Constants.scaleFactor);
        buttonProduct4.setPosition(this.getX() + 2 * (this.getWidthScaled() - buttonProduct4.getWidthScaled() * (Constants.productsQuantity / 2)) / ((Constants.productsQuantity / 2) + 1) + buttonProduct4.getWidthScaled(), this.getY() + 0.5682997f * this.getHeightScaled());
        buttonProduct4.setZIndex(this.getZIndex() + 1);

        buttonProduct4Sprite = new Sprite(0, 0, ResourcesManager.getInstance().textureShopProduct4Region, vbom);
        buttonProduct4Sprite.setScaleCenter(0, 0);
        buttonProduct4Sprite.setScale(Constants.scaleFactor);
        buttonProduct4Sprite.setPosition(buttonProduct4.getX() + buttonProduct4.getWidthScaled() / 2 - buttonProduct4Sprite.getWidthScaled() / 2,
                buttonProduct4.getY() + buttonProduct4.getHeightScaled() / 2 - buttonProduct4Sprite.getHeightScaled() / 2);
        buttonProduct4Sprite.setZIndex(this.getZIndex() + 1);

        buttonProduct4Label = new TextMenuItem(buttonProduct4Index, ResourcesManager.getInstance().buttonsFont, "Product 4", vbom);
        buttonProduct4Label.setPosition(buttonProduct4.getX() + buttonProduct4.getWidthScaled() / 2 - buttonProduct4Label.getWidth() / 2,
                buttonProduct4.getY() + buttonProduct4.getHeightScaled() / 2 - buttonProduct4Label.getHeight() / 2);
        buttonProduct4Label.setZIndex(this.getZIndex() + 1);

        if (Constants.productsQuantity == 6) {
            buttonProduct6 = new SpriteMenuItem(buttonProduct6Index, ResourcesManager.getInstance().buttonShopItensRegion, vbom);
            buttonProduct6.setScaleCenter(0, 0);
            buttonProduct6.setScale(Constants.scaleFactor);
            buttonProduct6.setPosition(this.getX() + 3 * (this.getWidthScaled() - buttonProduct6.getWidthScaled() * (Constants.productsQuantity / 2)) / ((Constants.productsQuantity / 2) + 1) + buttonProduct6.getWidthScaled() * 2, this.getY() + 0.5682997f * this.getHeightScaled());
            buttonProduct6.setZIndex(this.getZIndex() + 1);

            buttonProduct6Sprite = new Sprite(0, 0, ResourcesManager.getInstance().textureShopProduct6Region, vbom);
            buttonProduct6Sprite.setScaleCenter(0, 0);
            buttonProduct6Sprite.setScale(Constants.scaleFactor);
            buttonProduct6Sprite.setPosition(buttonProduct6.getX() + buttonProduct6.getWidthScaled() / 2 - buttonProduct6Sprite.getWidthScaled() / 2,
                    buttonProduct6.getY() + buttonProduct6.getHeightScaled() / 2 - buttonProduct6Sprite.getHeightScaled() / 2);
            buttonProduct6Sprite.setZIndex(this.getZIndex() + 1);

            buttonProduct6Label = new TextMenuItem(buttonProduct6Index, ResourcesManager.getInstance().buttonsFont, "Product 6", vbom);
            buttonProduct6Label.setPosition(buttonProduct6.getX() + buttonProduct6.getWidthScaled() / 2 - buttonProduct6Label.getWidth() / 2,
                    buttonProduct6.getY() + buttonProduct6.getHeightScaled() / 2 - buttonProduct6Label.getHeight() / 2);
            buttonProduct6Label.setZIndex(this.getZIndex() + 1);
        }

        buttonBack = new SpriteMenuItem(buttonBackIndex, ResourcesManager.getInstance().buttonType1Region, vbom);
        buttonBack.setScaleCenter(0, 0);
        buttonBack.setScale(Constants.scaleFactor);
        // Back is centred horizontally near the bottom of the panel.
        buttonBack.setPosition(this.getX() + (this.getWidthScaled() - buttonBack.getWidthScaled()) / 2, this.getY() + 0.82536024f * this.getHeightScaled());
        buttonBack.setZIndex(this.getZIndex() + 1);
        // The Back text is also a menu item with Back's ID, so tapping the text works like tapping
        // the button.
        buttonBackLabel = new TextMenuItem(buttonBackIndex, ResourcesManager.getInstance().buttonsFont, "Back", vbom);
        buttonBackLabel.setPosition(buttonBack.getX() + buttonBack.getWidthScaled() / 2 - buttonBackLabel.getWidth() / 2,
                buttonBack.getY() + buttonBack.getHeightScaled() / 2 - buttonBackLabel.getHeight() / 2);
        buttonBackLabel.setZIndex(this.getZIndex() + 1);

        // Both arrows start null, so the call below only creates arrows for modes already owned
        // and has nothing to detach.
        kidsModeSelectedArrow = null;
        babyModeSelectedArrow = null;
        verifyKidsAndBabyMode();
    }

    /**
     * Clickable buttons are added with addMenuItem, while images and labels are attached as plain
     * children. Each element is a direct scene child, not a child of the panel, so moveShop has to
     * tween each one separately.
     */
    public void addMenuShopToScene() {
        menuScene.attachChild(this);
        menuScene.attachChild(shopTitleLabel);
        menuScene.attachChild(textureGameItensBg);
        menuScene.attachChild(textureGameItens);
        menuScene.attachChild(gameItensLabel);
        menuScene.addMenuItem(buttonProduct1);
        menuScene.attachChild(buttonProduct1Sprite);

        menuScene.addMenuItem(buttonProduct3);
        menuScene.attachChild(buttonProduct3Sprite);

        menuScene.addMenuItem(buttonProduct2);
        menuScene.attachChild(buttonProduct2Sprite);

        menuScene.addMenuItem(buttonProduct4);
        menuScene.attachChild(buttonProduct4Sprite);

        menuScene.addMenuItem(buttonBack);
        menuScene.addMenuItem(buttonBackLabel);

        // This condition matches the one in the constructor, so buttons 5 and 6 are attached only
        // when they were created.
        if (Constants.productsQuantity == 6) {
            menuScene.addMenuItem(buttonProduct5);
            menuScene.attachChild(buttonProduct5Sprite);

            menuScene.addMenuItem(buttonProduct6);
            menuScene.attachChild(buttonProduct6Sprite);
        }
        // Replaces the constructor's starting text with the current stored lives count.
        changeGameItensLabel();
    }

    public void removeShopElements() {
        menuScene.detachChild(this);
        menuScene.detachChild(textureShopTitleBg);
        menuScene.detachChild(shopTitleLabel);
        menuScene.detachChild(textureGameItensBg);
        menuScene.detachChild(textureGameItens);
        menuScene.detachChild(gameItensLabel);
        menuScene.detachChild(buttonProduct1);
        menuScene.detachChild(buttonProduct1Sprite);
        menuScene.detachChild(buttonProduct3Sprite);
        menuScene.detachChild(buttonProduct3);
        menuScene.detachChild(buttonProduct2Sprite);
        menuScene.detachChild(buttonProduct2);
        menuScene.detachChild(buttonProduct4Sprite);
        menuScene.detachChild(buttonProduct4);
        menuScene.detachChild(buttonBack);
        menuScene.detachChild(buttonBackLabel);
        // The same productsQuantity check keeps the detach calls away from elements that were
        // never built.
        if (Constants.productsQuantity == 6) {
            menuScene.detachChild(buttonProduct5);
            menuScene.detachChild(buttonProduct5Sprite);
            menuScene.detachChild(buttonProduct6);
            menuScene.detachChild(buttonProduct6Sprite);

        }
    }

    /**
     * Slides the whole shop up into view or back down below the screen, depending on
     * shopIsOnScreen. The passed scene is stored for later attach and detach calls.
     */
    public void moveShop(MenuScene menuScene) {
        this.menuScene=menuScene;
        // A flag on GameActivity, not on this instance, guards the attach, so the elements are
        // added to a scene only once even if moveShop is called many times.
        if(!GameActivity.gameActivity.alreadyAddedShopItens){
            addMenuShopToScene();
            GameActivity.gameActivity.alreadyAddedShopItens=true;
        }
        float movedDistance;
        // Each part goes the shop's distance from its current Y to the centred or hidden place, so
        // a toggle during a slide still ends there.
        float centredY = (GameActivity.gameScreenHeight - this.getHeightScaled()) / 2;
        if (!GameActivity.gameActivity.shopIsOnScreen) {
            // The slide in is the distance from the current Y to the centred Y, which is negative
            // when coming from below. With a screen height of 800 and a panel height of 600,
            // centredY is 100, and from Y = 900 the distance is -800. The flag is set at once, so
            // a second toggle during the slide sends the panel back down.
            movedDistance = centredY - this.getY();
            GameActivity.gameActivity.shopIsOnScreen = true;
        } else {
            // The slide out goes back to the hidden Y of centredY + screen height. From Y = 100 in
            // the example that is 100 + 800 - 100 = +800.
            movedDistance = centredY + GameActivity.gameScreenHeight - this.getY();
        }


        // Each tween lasts 0.4 seconds with quintic ease-out. Only the panel's tween has a
        // listener, and it settles the on-screen flag when the tween ends.
        this.registerEntityModifier(new MoveYModifier(.4f, this.getY(), this.getY() + movedDistance, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                // A negative distance means the panel moved up into view. A positive or zero
                // distance leaves the flag false.
                if (movedDistance < 0) {
                    GameActivity.gameActivity.shopIsOnScreen = true;
                } else {
                    GameActivity.gameActivity.shopIsOnScreen = false;
                }
            }
        }, EaseQuintOut.getInstance()));
        // Every other element gets the same duration, easing and distance from its own current Y,
        // so all of them keep their layout offsets while they move.
        shopTitleLabel.registerEntityModifier(new MoveYModifier(.4f, shopTitleLabel.getY(), shopTitleLabel.getY() + movedDistance, EaseQuintOut.getInstance()));
        textureGameItensBg.registerEntityModifier(new MoveYModifier(.4f, textureGameItensBg.getY(), textureGameItensBg.getY() + movedDistance, EaseQuintOut.getInstance()));
        textureGameItens.registerEntityModifier(new MoveYModifier(.4f, textureGameItens.getY(), textureGameItens.getY() + movedDistance, EaseQuintOut.getInstance()));
        gameItensLabel.registerEntityModifier(new MoveYModifier(.4f, gameItensLabel.getY(), gameItensLabel.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct1.registerEntityModifier(new MoveYModifier(.4f, buttonProduct1.getY(), buttonProduct1.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct1Sprite.registerEntityModifier(new MoveYModifier(.4f, buttonProduct1Sprite.getY(), buttonProduct1Sprite.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct2.registerEntityModifier(new MoveYModifier(.4f, buttonProduct2.getY(), buttonProduct2.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct2Sprite.registerEntityModifier(new MoveYModifier(.4f, buttonProduct2Sprite.getY(), buttonProduct2Sprite.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct3.registerEntityModifier(new MoveYModifier(.4f, buttonProduct3.getY(), buttonProduct3.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct3Sprite.registerEntityModifier(new MoveYModifier(.4f, buttonProduct3Sprite.getY(), buttonProduct3Sprite.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct4.registerEntityModifier(new MoveYModifier(.4f, buttonProduct4.getY(), buttonProduct4.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonProduct4Sprite.registerEntityModifier(new MoveYModifier(.4f, buttonProduct4Sprite.getY(), buttonProduct4Sprite.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonBack.registerEntityModifier(new MoveYModifier(.4f, buttonBack.getY(), buttonBack.getY() + movedDistance, EaseQuintOut.getInstance()));
        buttonBackLabel.registerEntityModifier(new MoveYModifier(.4f, buttonBackLabel.getY(), buttonBackLabel.getY() + movedDistance, EaseQuintOut.getInstance()));
        // Buttons 5 and 6 and their images move only when they exist.
        if (Constants.productsQuantity == 6) {
            buttonProduct5.registerEntityModifier(new MoveYModifier(.4f, buttonProduct5.getY(), buttonProduct5.getY() + movedDistance, EaseQuintOut.getInstance()));
            buttonProduct5Sprite.registerEntityModifier(new MoveYModifier(.4f, buttonProduct5Sprite.getY(), buttonProduct5Sprite.getY() + movedDistance, EaseQuintOut.getInstance()));
            buttonProduct6.registerEntityModifier(new MoveYModifier(.4f, buttonProduct6.getY(), buttonProduct6.getY() + movedDistance, EaseQuintOut.getInstance()));
            buttonProduct6Sprite.registerEntityModifier(new MoveYModifier(.4f, buttonProduct6Sprite.getY(), buttonProduct6Sprite.getY() + movedDistance, EaseQuintOut.getInstance()));
        }


    }
    /**
     * Rebuilds the mode arrows from the stored preferences. Any existing arrow is detached from
     * its parent and cleared first, so repeated calls never stack arrows. An owned mode gets an
     * arrow, drawn at full opacity when the mode is active and at 0.3 alpha when it is not.
     */
    public void verifyKidsAndBabyMode(){
        if(kidsModeSelectedArrow!=null){
            kidsModeSelectedArrow.getParent().detachChild(kidsModeSelectedArrow);
            kidsModeSelectedArrow=null;
            Log.e("kidsmode selectedArrow != null","shop");
        }
        if(babyModeSelectedArrow!=null){
            babyModeSelectedArrow.getParent().detachChild(babyModeSelectedArrow);
            babyModeSelectedArrow=null;
            Log.e("baby mode selected Arrow != null","shop");
        }
    // Uses buttonProduct5, so an arrow is built only when product 5's ownership flag is stored.
    if(Constants.sharedPrefsGetter.getBoolean(Constants.product5,false)){

        kidsModeSelectedArrow = new Sprite(0, 0, ResourcesManager.getInstance().shopArrowRegion, vbom);
        kidsModeSelectedArrow.setScaleCenter(0, 0);

        // The arrow is a child of the button, so its coordinates are local to the button. The
        // button's unscaled width and height are used, which puts the arrow at the right edge,
        // 1.75 arrow heights up from the bottom.
        kidsModeSelectedArrow.setPosition(buttonProduct5.getWidth() - kidsModeSelectedArrow.getWidthScaled(), buttonProduct5.getHeight() - kidsModeSelectedArrow.getHeightScaled() * 1.75f);
        if(!Constants.sharedPrefsGetter.getBoolean(Constants.KIDS_MODE,false)) {
            kidsModeSelectedArrow.setAlpha(0.3f);
        }
            buttonProduct5.attachChild(kidsModeSelectedArrow);
            Log.e("criou kids mode selected Arrow != null","shop");
    }
        // Same steps as the kids-mode arrow, using product 6's ownership flag and BABY_MODE.
        if(Constants.sharedPrefsGetter.getBoolean(Constants.product6,false)) {

            babyModeSelectedArrow = new Sprite(0, 0, ResourcesManager.getInstance().shopArrowRegion, vbom);
            babyModeSelectedArrow.setScaleCenter(0, 0);

            babyModeSelectedArrow.setPosition(buttonProduct6.getWidth() - babyModeSelectedArrow.getWidthScaled(), buttonProduct6.getHeight() - babyModeSelectedArrow.getHeightScaled() * 1.75f);
            if(!Constants.sharedPrefsGetter.getBoolean(Constants.BABY_MODE,false)) {
                babyModeSelectedArrow.setAlpha(0.3f);
            }
            buttonProduct6.attachChild(babyModeSelectedArrow);
            Log.e("criou baby mode selected Arrow != null", "shop");
        }

    }
    /**
     * Reads lives with a default of 0 and shows them as "x" plus the count. With 13 stored lives
     * the text becomes "x13".
     */
    private void changeGameItensLabel() {
        int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
        gameItensLabel.setText("x" + String.valueOf(lives));
    }

    /**
     * Saves the calling scene and the product index before starting the flow. The listener needs
     * the index when the result carries no usable purchase. The SKU is the app's package name plus
     * ".product" and the index. 10001 is the request code passed to IabHelper.
     */
    public void buyProduct(int index, String scene) {
        Log.e("ShopBuyProductIndex",""+index);
        shopScene = scene;
        GameActivity.gameActivity.productToBuy = index;
        GameActivity.gameActivity.mHelper.launchPurchaseFlow(GameActivity.gameActivity, GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product" + index, 10001, mPurchaseFinishedListener);
    }

    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            Log.e("IabPurchaseFinishedResulResult", String.valueOf(result.getResponse()));
            // Nothing happens if the helper has gone or the response is -1005.
            if (GameActivity.gameActivity.mHelper == null || result.getResponse() == -1005) return;
            if (!result.isSuccess()) {
                // Response 7: the product is already owned, so deliver it again
                if(result.getResponse()==7){
                    Log.e("productToBuy", ""+GameActivity.gameActivity.productToBuy);
                    // Uses the index stored by buyProduct, not the Purchase argument. Only indexes
                    // 2 to 7 are redelivered here, and any other index does nothing.
                    switch ( GameActivity.gameActivity.productToBuy){
                        case 2:
                            Log.e("iabHelperResponse7", "deliverProduct2");
                            deliverProductBought(2);
                            break;

                        case 3:
                            Log.e("iabHelperResponse7", "deliverProduct3");
                            deliverProductBought(3);
                            break;
                        case 4:
                            Log.e("iabHelperResponse7", "deliverProduct4");
                            deliverProductBought(4);
                            break;
                        case 5:
                            deliverProductBought(5);
                            Log.e("iabHelperResponse7", "deliverProduct5");
                            break;
                        case 6:
                            Log.e("iabHelperResponse7", "deliverProduct6");
                            deliverProductBought(6);
                            break;
                        case 7:
                            Log.e("iabHelperResponse7", "deliverProduct7");
                            deliverProductBought(7);
                            break;

                    }
                }

            } else {
                // On success, the product is found by comparing the returned SKU with each
                // package-name-prefixed product string. Product 3's SKU is the package name plus
                // ".product3", which maps to deliverProductBought(3). A SKU that matches none of
                // products 1 to 7 delivers nothing.
                if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product1")) {
                    deliverProductBought(1);
                } else if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product2")) {
                    deliverProductBought(2);
                } else if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product3")) {
                    deliverProductBought(3);
                } else if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product4")) {
                    deliverProductBought(4);
                } else if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product5")) {
                    deliverProductBought(5);
                }  else if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product6")) {
                    deliverProductBought(6);
                }else if (info.getSku().equals(GameActivity.gameActivity.getApplicationContext().getPackageName() + ".product7")) {
                    deliverProductBought(7);
                }
            }
        }
    };

    /**
     * Applies the reward for a product index by writing SharedPreferences, then refreshes whatever
     * the reward changes on screen. An index outside 1 to 7 changes nothing.
     */
    private void deliverProductBought(int index) {
        Log.e("shopDeliverProductBoughtIndex",""+index);
        // Product 1 adds 10 lives, so 3 stored lives become 13. The shop label is refreshed, and
        // so is the lives label of the scene named in shopScene. Any other scene name updates only
        // the shop's own label.
        if (index == 1) {
            int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
            lives = lives + 10;
            Constants.sharedPrefsEditor.putInt("Lives", lives).apply();
            Constants.sharedPrefsEditor.apply();
            changeGameItensLabel();
            if ("MainMenu".equals(shopScene)) {
                MainMenuScene.gameItensLabel.setText("x" + String.valueOf(lives));
            } else if ("GameOver".equals(shopScene)) {
                GameOverScene.gameItensLabel.setText("x" + String.valueOf(lives));
            }
            Log.e("deliver lives", "s");
        } else if (index == 2) {
            Constants.sharedPrefsEditor.putBoolean("NoAds", true).apply();
            Constants.sharedPrefsEditor.apply();
            GameActivity.gameActivity.revMob.hideBanner(GameActivity.gameActivity);
        } else if (index == 3) {
            Constants.sharedPrefsEditor.putBoolean(Constants.ULTIMATE_EXPLOSION, true);
            Constants.sharedPrefsEditor.apply();
        } else if (index == 4) {
            Constants.sharedPrefsEditor.putBoolean(Constants.HORIZONTAL_EXPLOSION, true);
            Constants.sharedPrefsEditor.apply();
        }else if (index == 5) {
        Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, true);
        Constants.sharedPrefsEditor.putBoolean(Constants.product5, true);
        if (Constants.sharedPrefsGetter.getBoolean(Constants.BABY_MODE,false
        )) {
            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, false);
        }
            Constants.sharedPrefsEditor.apply();
            verifyKidsAndBabyMode();
        }else if (index == 6) {
            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, true);
            Constants.sharedPrefsEditor.putBoolean(Constants.product6, true);
            if (Constants.sharedPrefsGetter.getBoolean(Constants.KIDS_MODE,false
        )) {
            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, false);
        }
            Constants.sharedPrefsEditor.apply();
            verifyKidsAndBabyMode();
        }else if(index==7){
            deliverProductBought(1);
            deliverProductBought(2);
            deliverProductBought(3);
            deliverProductBought(4);
            deliverProductBought(5);
            deliverProductBought(6);
            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, false);
            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, false);
            Constants.sharedPrefsEditor.apply();
            verifyKidsAndBabyMode();
        }
    }

}
