/*
 * Builds the screen shown after a game ends and reacts to taps on it. createScene sets the
 * background, then builds a MenuScene that holds the title, the lives count, the current and best
 * score, the share buttons and the Retry, Continue, Shop, Rate, More Games and Our Games items. It
 * then picks a rating prompt, a shop offer or a full-screen ad. Every element is placed from
 * fractions of GameActivity's screen size or of an element built earlier, so the build order
 * matters. onMenuItemClicked routes taps by item ID: IDs 0-7 apply while the shop is off screen,
 * and IDs 100-106 handle purchases, mode toggles and closing the shop while it is on screen.
 * Lives, best score, play count and rating answers are read from and written to the shared
 * preferences held in Constants.
 */
package com.ixvilia.sacredfury;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

import java.util.Random;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Acts as its own menu click listener; the menu items live in menuChildScene, not directly in this
 * scene.
 */
public class GameOverScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    private MenuScene menuChildScene;

    /**
     * Static, so each GameOverScene that is built replaces the label held here.
     */
    public static Text gameItensLabel;
    private Text scoreLabel;
    private Text scoreTextLabel;
    private Text bestScoreTextLabel;
    private Text bestScoreLabel;
    private String bestScoreLabelString;
    private Text gameOverTitleLabel;

    private Sprite textureGameItensBg;
    private Sprite textureGameItens;
    private Sprite textureLifeIcon;
    private Sprite textureScoreBg;
    private Sprite gameOverTitleBg;

    /**
     * Each button is a sprite item plus a TextMenuItem label with the same ID, so a tap on either
     * one reaches the same switch case.
     */
    private IMenuItem buttonFacebook;
    private IMenuItem buttonTwitter;
    private IMenuItem buttonRetry;
    private TextMenuItem buttonRetryLabel;
    private IMenuItem buttonContinue;
    private TextMenuItem buttonContinueLabel;
    private IMenuItem buttonShop;
    private TextMenuItem buttonShopLabel;
    private IMenuItem buttonRate;
    private TextMenuItem buttonRateLabel;
    private IMenuItem buttonMoreGames;
    private IMenuItem buttonOurGames;
    private TextMenuItem buttonMoreGamesLabel;
    private TextMenuItem buttonOurGamesLabel;

    /**
     * IDs 0-7 belong to the items built in createMenuChildScene and are matched only while the
     * shop is not on screen.
     */
    private static final int buttonFacebookIndex = 0;
    private static final int buttonTwitterIndex = 1;
    private static final int buttonRetryIndex = 2;
    private static final int buttonContinueIndex = 3;
    private static final int buttonShopIndex = 4;
    private static final int buttonRateIndex = 5;
    private static final int buttonMoreGamesIndex = 6;
    private static final int buttonOurGamesIndex = 7;
    /**
     * Set on the first accepted Retry tap and never cleared in this class; once it is true, every
     * later tap outside the shop returns true and does nothing, so a double tap cannot create the
     * game scene twice.
     */
    private Boolean buttonRetryClicked = false;

    /**
     * IDs 100-106 are matched only in the shop branch of onMenuItemClicked; none of the items
     * built here uses them.
     */
    private static final int buttonProduct1Index = 100; //Lives
    private static final int buttonProduct2Index = 101; //NoAds
    private static final int buttonProduct3Index = 102; //UltimateExplosion
    private static final int buttonProduct4Index = 103; //HorizontalExplosion
    private static final int buttonProduct5Index = 104; //Kids Mode
    private static final int buttonProduct6Index = 105; //Baby Mode
    private static final int buttonBackIndex = 106; //Back

    /**
     * Holds the builder of whichever offer dialog ran last; it is only used inside the
     * runOnUiThread blocks.
     */
    public AlertDialog.Builder alertDialog;

    /**
     * Set to this in createMenuChildScene.
     */
    public GameOverScene gameOverScene;

    // ---------------------------------------------
    // CLASS LOGIC
    // ---------------------------------------------

    @Override
    public void createScene() {
        // Background first, then the menu child scene, whose builder also runs the offer logic at
        // its end.
        createBackground();
        createMenuChildScene();
    }

    @Override
    public void disposeScene() {
        // Detaches from the parent before disposing, so the scene being freed is no longer part of
        // the drawn tree.
        detachSelf();
        dispose();

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void onBackKeyPressed() {
        // The back key ends the whole process with status 0 instead of switching to another scene.
        System.exit(0);

    }

    private void createBackground() {
        this.setBackground(Constants.mainBackground);
    }

    private void createMenuChildScene() {
        // Placed at the origin, so child coordinates below equal screen coordinates.
        menuChildScene = new MenuScene(camera);
        menuChildScene.setPosition(0, 0);

        // Stores a reference to this scene on itself.
        gameOverScene = this;

        //background
        Sprite textureBackground = new Sprite(0, 0,
                resourcesManager.textureBackgroundRegion, vbom);
        // Scaling about the top-left corner keeps getX/getY at the sprite's top-left corner, which
        // every position below relies on when it adds getWidthScaled or getHeightScaled.
        textureBackground.setScaleCenter(0,0);
        textureBackground.setSize(GameActivity.gameScreenWidth,GameActivity.gameScreenHeight);
        menuChildScene.attachChild(textureBackground);

        //title background
        gameOverTitleBg = new Sprite(0,0,
                resourcesManager.textureTitleRegion, vbom);
        gameOverTitleBg.setScaleCenter(0, 0);
        gameOverTitleBg.setScale(Constants.scaleFactor);
        // Centred horizontally, with its top at about 7.3% of the screen height, e.g. 70 px on a
        // 960 px tall screen.
        gameOverTitleBg.setPosition((GameActivity.gameScreenWidth-gameOverTitleBg.getWidthScaled())/2,0.072916664f*GameActivity.gameScreenHeight);

        //label title bg
        gameOverTitleLabel = new Text(0, 0,
                resourcesManager.TitleFont,
                "GAME OVER", vbom);
        // Centred on the title sprite's scaled bounds: left = sprite x + half its scaled width −
        // half the text width, and the same for y.
        gameOverTitleLabel.setPosition(gameOverTitleBg.getX()+gameOverTitleBg.getWidthScaled()/2-gameOverTitleLabel.getWidth()/2,
                gameOverTitleBg.getY()+gameOverTitleBg.getHeightScaled()/2-gameOverTitleLabel.getHeight()/2);
        menuChildScene.attachChild(gameOverTitleLabel);

        //game itens background
        textureGameItensBg = new Sprite(0,0,
                ResourcesManager.getInstance().textureGameItensRegion, vbom);
        textureGameItensBg.setScaleCenter(0,0);
        textureGameItensBg.setScale(Constants.scaleFactor);
        // Centred horizontally, with its top at about 19% of the screen height, e.g. 182.5 px on a
        // 960 px screen.
        textureGameItensBg.setPosition((GameActivity.gameScreenWidth-textureGameItensBg.getWidthScaled())/2,0.19010417f*GameActivity.gameScreenHeight);
        menuChildScene.attachChild(textureGameItensBg);

        // Uses the life icon region, the same one drawn beside the Continue label.
        textureGameItens = new Sprite(0,0,
                ResourcesManager.getInstance().textureLifeIconRegion, vbom);
        textureGameItens.setScaleCenter(0,0);
        textureGameItens.setScale(Constants.scaleFactor);
        // The icon's right edge sits at 40% of the panel's scaled width, and the icon is centred
        // vertically in the panel.
        textureGameItens.setPosition(textureGameItensBg.getX()+0.4f*textureGameItensBg.getWidthScaled()-textureGameItens.getWidthScaled(),
                textureGameItensBg.getY()+(textureGameItensBg.getHeightScaled()-textureGameItens.getHeightScaled())/2);
        // ZIndex 10 only changes draw order against the default 0 when the children are sorted.
        textureGameItens.setZIndex(10);
        menuChildScene.attachChild(textureGameItens);

        //Player lives label
        int lives = Constants.sharedPrefsGetter.getInt("Lives",0);

        // created with a longer text first so the label has room for larger values
        gameItensLabel = new Text(0, 0,
                ResourcesManager.getInstance().buttonsFont,
                "x1000"+String.valueOf(lives), vbom);
        // The left edge is half an icon width past the icon's right edge; the y term is multiplied
        // by 0, so the label's top equals the icon's top.
        gameItensLabel.setPosition(textureGameItens.getX()+1.5f*textureGameItens.getWidthScaled(),
                textureGameItens.getY()+0*textureGameItens.getHeightScaled()/2);
        gameItensLabel.setZIndex(10);
        menuChildScene.attachChild(gameItensLabel);
        // Example: 3 lives are first created as "x10003" (6 characters) and then shown as "x3".
        gameItensLabel.setText("x"+String.valueOf(lives));

        //Score background
        textureScoreBg = new Sprite(0,0,
                ResourcesManager.getInstance().textureScoreRegion, vbom);
        textureScoreBg.setScaleCenter(0,0);
        // The score panel uses four times the common scale factor.
        textureScoreBg.setScale(4*Constants.scaleFactor);
        // Centred horizontally, with its top at 290/960 of the screen height, i.e. 290 px on a 960
        // px screen.
        textureScoreBg.setPosition((GameActivity.gameScreenWidth-textureScoreBg.getWidthScaled())/2,GameActivity.gameScreenHeight*290/960f);
        menuChildScene.attachChild(textureScoreBg);

        //Score label
        scoreLabel = new Text(0, 0,
                ResourcesManager.getInstance().buttonsFont,
                "Score", vbom);
        // Offsets inside the panel are fractions of its scaled width, even for y, so they follow
        // the 4x scale.
        scoreLabel.setPosition(textureScoreBg.getX()+textureScoreBg.getWidthScaled()/2-scoreLabel.getWidth()/2,
                textureScoreBg.getY()+(float)(0.048*textureScoreBg.getWidthScaled()));
        menuChildScene.attachChild(scoreLabel);

        //Score text label
        scoreTextLabel = new Text(0, 0,
                ResourcesManager.getInstance().labelScoreGameOverFont,
                String.valueOf(Constants.currentScore), vbom);
        // Shows Constants.currentScore, centred like the Score caption above it.
        scoreTextLabel.setPosition(textureScoreBg.getX()+textureScoreBg.getWidthScaled()/2-scoreTextLabel.getWidth()/2,
                textureScoreBg.getY()+(float)(0.144*textureScoreBg.getWidthScaled()));
        menuChildScene.attachChild(scoreTextLabel);

        //best score label
        bestScoreLabel = new Text(0,0,
                ResourcesManager.getInstance().buttonsFontSmaller,
                "Best", vbom);
        // x sits at about 71.6% of the panel width; the best value below is indented to this
        // caption's centre.
        bestScoreLabel.setPosition((float)(textureScoreBg.getX()+0.7163561076604554*textureScoreBg.getWidthScaled()),
                textureScoreBg.getY()+(float)(0.112*textureScoreBg.getWidthScaled()));
        menuChildScene.attachChild(bestScoreLabel);

        //best score text label
        int bestScore =  Constants.sharedPrefsGetter.getInt("BestScore",0);
        Log.e("GameOverBestScore", ""+bestScore);
        // A new record replaces the stored best before the label is built, so the label shows the
        // larger of the two. Example: stored 120 and current 150 save and show 150; a current
        // score of 120 writes nothing.
        if(Constants.currentScore>bestScore){
            bestScore = Constants.currentScore;
            Constants.sharedPrefsEditor.putInt("BestScore", bestScore).apply();
        }

        bestScoreTextLabel = new Text(0,0,
                ResourcesManager.getInstance().buttonsFontSmaller,
                String.valueOf(bestScore), vbom);
        // The left edge sits at the Best caption's horizontal midpoint.
        bestScoreTextLabel.setPosition(bestScoreLabel.getX()+bestScoreLabel.getWidth()/2,
                textureScoreBg.getY()+(float)(0.192*textureScoreBg.getWidthScaled()));
        menuChildScene.attachChild(bestScoreTextLabel);

        //buttons
        buttonFacebook = new SpriteMenuItem(buttonFacebookIndex, resourcesManager.buttonFacebookRegion, vbom);
        buttonFacebook.setScaleCenter(0,0);
        buttonFacebook.setScale(Constants.scaleFactor);
        // Facebook and Twitter sit side by side at about 7.5% and 22.2% of the panel's width,
        // 10.88% down its scaled height.
        buttonFacebook.setPosition((float)(textureScoreBg.getX()+ 0.07453416149068323*textureScoreBg.getWidthScaled()),
                textureScoreBg.getY()+0.1088f*textureScoreBg.getHeightScaled());
        menuChildScene.addMenuItem(buttonFacebook);

        buttonTwitter = new SpriteMenuItem(buttonTwitterIndex, resourcesManager.buttonTwitterRegion, vbom);
        buttonTwitter.setScaleCenter(0,0);
        buttonTwitter.setScale(Constants.scaleFactor);
        buttonTwitter.setPosition((float)(textureScoreBg.getX()+0.22153209109730848*textureScoreBg.getWidthScaled()),
                textureScoreBg.getY()+0.1088f*textureScoreBg.getHeightScaled());
        menuChildScene.addMenuItem(buttonTwitter);

        //Retry button
        buttonRetry = new SpriteMenuItem(buttonRetryIndex, resourcesManager.buttonType2Region, vbom);
        buttonRetry.setScaleCenter(0,0);
        buttonRetry.setScale(Constants.scaleFactor);
        // Centred in the panel at 41.28% of its scaled height; Continue uses the same x at 68.48%.
        buttonRetry.setPosition(textureScoreBg.getX()+(textureScoreBg.getWidthScaled()-buttonRetry.getWidthScaled())/2,
                textureScoreBg.getY()+0.4128f*textureScoreBg.getHeightScaled());
        menuChildScene.addMenuItem(buttonRetry);

        // The label shares buttonRetryIndex with the Retry sprite, so tapping either the text or
        // the sprite counts as Retry.
        buttonRetryLabel = new TextMenuItem(buttonRetryIndex, resourcesManager.retryContinueFont, "Retry", vbom);
        buttonRetryLabel.setPosition(buttonRetry.getX()+buttonRetry.getWidthScaled()/2-buttonRetryLabel.getWidth()/2,
                buttonRetry.getY()+buttonRetry.getHeightScaled()/2-buttonRetryLabel.getHeight()/2);
        menuChildScene.addMenuItem(buttonRetryLabel);

        //Continue button
        buttonContinue = new SpriteMenuItem(buttonContinueIndex, resourcesManager.buttonType2Region, vbom);
        buttonContinue.setScaleCenter(0,0);
        buttonContinue.setScale(Constants.scaleFactor);
        buttonContinue.setPosition(textureScoreBg.getX()+(textureScoreBg.getWidthScaled()-buttonContinue.getWidthScaled())/2,
                textureScoreBg.getY()+0.6848f*textureScoreBg.getHeightScaled());
        menuChildScene.addMenuItem(buttonContinue);

        // The trailing spaces leave a gap before the life icon drawn just after the text; as with
        // Retry, the label and the sprite share one ID.
        buttonContinueLabel = new TextMenuItem(buttonContinueIndex, resourcesManager.retryContinueFont, "Continue -  ", vbom);
        buttonContinueLabel.setPosition(buttonContinue.getX()+buttonContinue.getWidthScaled()/2-buttonContinueLabel.getWidth()/2,
                buttonContinue.getY()+buttonContinue.getHeightScaled()/2-buttonContinueLabel.getHeight()/2);
        menuChildScene.addMenuItem(buttonContinueLabel);

        Sprite textureGameItensContinue = new Sprite(0,0,
                ResourcesManager.getInstance().textureLifeIconRegion, vbom);
        textureGameItensContinue.setScaleCenter(0,0);
        textureGameItensContinue.setScale(Constants.scaleFactor);
        // Placed at the label's right edge and top, so the icon follows the text and shows the one
        // life a continue costs.
        textureGameItensContinue.setPosition(buttonContinueLabel.getX()+buttonContinueLabel.getWidth() ,
                buttonContinueLabel.getY());
        textureGameItensContinue.setZIndex(10);
        menuChildScene.attachChild(textureGameItensContinue);

        //shop button
        buttonShop = new SpriteMenuItem(buttonShopIndex, resourcesManager.buttonType1Region, vbom);
        buttonShop.setScaleCenter(0,0);
        buttonShop.setScale(Constants.scaleFactor);
        // Two buttons per row with equal gaps: gap = (W − 2w)/3, and Shop sits at x = gap.
        // Example: W 640 and w 200 give a gap of 80, so Shop is at 80.
        buttonShop.setPosition((GameActivity.gameScreenWidth-buttonShop.getWidthScaled()*2)/3,
                (float)(0.653125*GameActivity.gameScreenHeight));
        menuChildScene.addMenuItem(buttonShop);

        buttonShopLabel = new TextMenuItem(buttonShopIndex, resourcesManager.buttonsFont, "Shop", vbom);
        buttonShopLabel.setPosition(buttonShop.getX()+buttonShop.getWidthScaled()/2-buttonShopLabel.getWidth()/2,
                buttonShop.getY()+buttonShop.getHeightScaled()/2-buttonShopLabel.getHeight()/2);
        menuChildScene.addMenuItem(buttonShopLabel);

        //rate button
        buttonRate = new SpriteMenuItem(buttonRateIndex, resourcesManager.buttonType1Region, vbom);
        buttonRate.setScaleCenter(0,0);
        buttonRate.setScale(Constants.scaleFactor);
        // The second column sits at 2·gap + w; with the same numbers Rate is at 360, leaving an 80
        // px right margin.
        buttonRate.setPosition((GameActivity.gameScreenWidth-buttonRate.getWidthScaled()*2)/3*2+buttonRate.getWidthScaled(),
                (float)(0.653125*GameActivity.gameScreenHeight));
        menuChildScene.addMenuItem(buttonRate);

        buttonRateLabel = new TextMenuItem(buttonRateIndex, resourcesManager.buttonsFont, "Rate", vbom);
        buttonRateLabel.setPosition(buttonRate.getX()+buttonRate.getWidthScaled()/2-buttonRateLabel.getWidth()/2,
                buttonRate.getY()+buttonRate.getHeightScaled()/2-buttonRateLabel.getHeight()/2);
        menuChildScene.addMenuItem(buttonRateLabel);

        //more games button
        buttonMoreGames = new SpriteMenuItem(buttonMoreGamesIndex, resourcesManager.buttonType1Region, vbom);
        buttonMoreGames.setScaleCenter(0,0);
        buttonMoreGames.setScale(Constants.scaleFactor);
        // The second row uses the same two columns at about 77% of the screen height (740 px of
        // 960); the first row is at 65.3% (627 px).
        buttonMoreGames.setPosition((GameActivity.gameScreenWidth-buttonMoreGames.getWidthScaled()*2)/3,
                (float)(0.7708333333333334*GameActivity.gameScreenHeight));
        menuChildScene.addMenuItem(buttonMoreGames);

        buttonMoreGamesLabel = new TextMenuItem(buttonMoreGamesIndex, resourcesManager.buttonsFont, "More Games", vbom);
        buttonMoreGamesLabel.setPosition(buttonMoreGames.getX()+buttonMoreGames.getWidthScaled()/2-buttonMoreGamesLabel.getWidth()/2,
                buttonMoreGames.getY()+buttonMoreGames.getHeightScaled()/2-buttonMoreGamesLabel.getHeight()/2);
        menuChildScene.addMenuItem(buttonMoreGamesLabel);

        //our games button
        buttonOurGames = new SpriteMenuItem(buttonOurGamesIndex, resourcesManager.buttonType1Region, vbom);
        buttonOurGames.setScaleCenter(0,0);
        buttonOurGames.setScale(Constants.scaleFactor);
        buttonOurGames.setPosition((GameActivity.gameScreenWidth-buttonOurGames.getWidthScaled()*2)/3*2+buttonOurGames.getWidthScaled(),
                (float)(0.7708333333333334*GameActivity.gameScreenHeight));
        menuChildScene.addMenuItem(buttonOurGames);

        buttonOurGamesLabel = new TextMenuItem(buttonOurGamesIndex, resourcesManager.buttonsFont, "Our Games", vbom);
        buttonOurGamesLabel.setPosition(buttonOurGames.getX()+buttonOurGames.getWidthScaled()/2-buttonOurGamesLabel.getWidth()/2,
                buttonOurGames.getY()+buttonOurGames.getHeightScaled()/2-buttonOurGamesLabel.getHeight()/2);
        menuChildScene.addMenuItem(buttonOurGamesLabel);

        Log.e("GameOverShopIsOnScreen", ""+GameActivity.gameActivity.shopIsOnScreen);

        // Taps on any added item, sprite or label, reach onMenuItemClicked below.
        menuChildScene.setOnMenuItemClickListener(this);

        // The menu is shown as this scene's child scene; the offer logic runs only after it is in
        // place.
        setChildScene(menuChildScene);

        //show a rating request, a product offer or a fullscreen ad
        defineAlertViewOffer();


    }
    /**
     * Counts this game over in preferences, then picks at most one interruption from that count,
     * TimesOpened, the rating flag and a random roll.
     */
    private void defineAlertViewOffer(){
        Log.e("GameOver", "defineAlertViewOffer");
        // Incremented on every game over and stored with apply, so the next call reads the raised
        // count.
        int numberOfTimesPlayed = Constants.sharedPrefsGetter.getInt("TimesPlayedInThisSession",0);
        numberOfTimesPlayed +=1;
        Constants.sharedPrefsEditor.putInt("TimesPlayedInThisSession",numberOfTimesPlayed);
        Constants.sharedPrefsEditor.apply();

        Log.e("GameOverNumberOfTimesPlayed", ""+numberOfTimesPlayed);

        int timesOpened = Constants.sharedPrefsGetter.getInt("TimesOpened",0);
        Log.e("timesOpened", ""+timesOpened);

        Boolean boolShouldNotRateLater = Constants.sharedPrefsGetter.getBoolean("ShouldNotRateLater",false);

        // The rating prompt appears only when the count is exactly 2, the app has been opened at
        // least three times, and the player has not yet answered Yes or No. Example: count 2,
        // opened 4, flag unset → prompt.
        if(!boolShouldNotRateLater && numberOfTimesPlayed==2 && timesOpened>=3) {
            // An AlertDialog must be built and shown on the Android UI thread, so each dialog in
            // this method is built inside runOnUiThread.
            GameActivity.gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertDialog = new AlertDialog.Builder(GameActivity.gameActivity);
                    alertDialog.setTitle("Congratulations!");
                    alertDialog.setMessage("Your 5-star rating will keep FREE updates coming");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is stored before the rating action starts, so this prompt
                            // is not offered again.
                            Constants.sharedPrefsEditor.putBoolean("ShouldNotRateLater",true).apply();
                            GameActivity.gameActivity.buttonRateClicked();
                        }
                    });
                    // Later stores nothing, so the prompt can return the next time the count is 2.
                    alertDialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.sharedPrefsEditor.putBoolean("ShouldNotRateLater",true).apply();
                        }
                    });
                    alertDialog.show();
                }
            });


        }else if(numberOfTimesPlayed == 2 && timesOpened>1) {
            // Reached when the count is 2 and the app has been opened more than once, but the
            // rating prompt is skipped, e.g. opened twice, or opened three or more times after the
            // player answered. The roll is 0-7.
            Random r = new Random();
            int alertType = r.nextInt(8);
            Log.e("alertType", String.valueOf(alertType));

            // An offer is shown for rolls 5-7, or for any roll once NoAds is owned; rolls 0-4
            // without NoAds show nothing at all.
            if(alertType>4 || Constants.sharedPrefsGetter.getBoolean("NoAds",false)) {
                // Roll 7 goes into this block; rolls 5 and 6, or rolls 0-6 with NoAds, fall
                // through to the lives offer in the else below.
                if (alertType > 6) {
                    if (alertType>7 && !Constants.sharedPrefsGetter.getBoolean("NoAds", false)) {
                        GameActivity.gameActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog = new AlertDialog.Builder(GameActivity.gameActivity);
                                alertDialog.setTitle("Remove the Ads!");
                                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        GameActivity.gameActivity.shop.buyProduct(2, "GameOver");
                                    }
                                });
                                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        });

                    }else if(alertType<=7 && !Constants.sharedPrefsGetter.getBoolean(Constants.product7,false)){
                        // Roll 7 reaches this dialog when product7 is not owned; if it is owned,
                        // no dialog appears.
                        GameActivity.gameActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog = new AlertDialog.Builder(GameActivity.gameActivity);
                                alertDialog.setTitle("Buy all products in one single pack!");
                                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        GameActivity.gameActivity.shop.buyProduct(7, "GameOver");
                                    }
                                });
                                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        });
                    }
                } else {
                    // Lives offer: Yes calls buyProduct(1), the same product Continue requests
                    // when no lives are left.
                    GameActivity.gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog = new AlertDialog.Builder(GameActivity.gameActivity);
                            alertDialog.setTitle("Buy more lives to make more points!");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    GameActivity.gameActivity.shop.buyProduct(1, "GameOver");
                                }
                            });
                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    });
                }
            }
        }else{
            // Every other case, such as a count other than 2 or a count of 2 with at most one
            // open, shows the full-screen ad through revMob with the placement held in Constants.
            GameActivity.gameActivity.revMob.showFullscreen(GameActivity.gameActivity, Constants.revmobFullscreenPlacement);
        }
    }

    /**
     * Returns true for each ID it handles, so an ID that matches no case returns false. IDs 0-7
     * apply outside the shop and IDs 100-106 inside it.
     */
    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        boolean flag = false;

        Log.e("GameOverButtonClickedShopIsOnScreen",""+GameActivity.gameActivity.shopIsOnScreen);
        // shopIsOnScreen picks which ID set is live; while the shop is shown, IDs 0-7 match no
        // case and return false.
        if(!GameActivity.gameActivity.shopIsOnScreen) {
            Log.e("GameOverButtonClicked", "ShopIsOnScreenFalse");
            // After Retry has been accepted, every tap returns true without acting, so the game
            // scene is created only once.
            if(buttonRetryClicked){
                flag = true;
            }else {
                switch (pMenuItem.getID()) {

                    case buttonFacebookIndex:
                        // The click sound plays only when the SOUND preference is true; the same
                        // check comes before each sound below.
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        Log.e("GameOver", "buttonFacebookClicked");
                        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(GameActivity.gameActivity)
                                .setLink("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=pt_BR")
                                .build();
                        // The result of present() is handed to the activity's uiHelper, which
                        // tracks the pending dialog call.
                        GameActivity.gameActivity.uiHelper.trackPendingDialogCall(shareDialog.present());
                        flag = true;
                        break;

                    // Twitter only logs the tap and reports it as handled.
                    case buttonTwitterIndex:
                        Log.e("GameOver", "buttonTwitterClicked");
                        flag = true;
                        break;

                    case buttonRetryIndex:
                        Log.e("GameOver", "buttonRetryClicked");
                        if (!buttonRetryClicked) {
                            if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                                Constants.buttonClick.play();
                            }
                            buttonRetryClicked = true;
                            SceneManager.getInstance().createGameSceneFromGameOver();
                        }
                        flag = true;
                        break;

                    case buttonContinueIndex:
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        Log.e("GameOver", "buttonContinueClicked");

                        // Continue costs one stored life. Example: 3 lives → 2 are saved,
                        // didContinue is set and the game scene is rebuilt; 0 lives →
                        // shop.buttonContinueClicked is set and the lives purchase starts instead.
                        int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);

                        if (lives > 0) {
                            lives -= 1;
                            Constants.sharedPrefsEditor.putInt("Lives", lives).apply();
                            Log.e("ContinueClicked", "" + lives);

                            Constants.didContinue = true;
                            SceneManager.getInstance().createGameSceneFromGameOver();
                        } else {
                            GameActivity.gameActivity.shop.buttonContinueClicked = true;
                            GameActivity.gameActivity.shop.buyProduct(1, "GameOver");
                        }
                        flag = true;
                        break;

                    case buttonShopIndex:
                        Log.e("GameOver", "buttonShopClicked");
                        if (GameActivity.gameActivity.shopIsOnScreen) {
                            Log.e("shop ja esta na tela", "return");
                            flag = true;
                            break;
                        }
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        // moveShop receives the menu scene; the shop's Back item (ID 106) makes
                        // the same call.
                        GameActivity.gameActivity.shop.moveShop(menuChildScene);
                        flag = true;
                        break;

                    case buttonRateIndex:
                        Log.e("GameOver", "buttonRateClicked");
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        GameActivity.gameActivity.buttonRateClicked();
                        flag = true;

                        break;

                    case buttonMoreGamesIndex:
                        Log.e("GameOver", "buttonMoreGamesClicked");
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        GameActivity.gameActivity.buttonMoreGameClicked();
                        flag = true;

                        break;

                    case buttonOurGamesIndex:
                        Log.e("GameOver", "buttonOurGamesClicked");
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                            Constants.buttonClick.play();
                        }
                        GameActivity.gameActivity.buttonOurGamesClicked();
                        flag = true;

                        break;
                }
            }
        }else{
            // In shop mode the click sound plays for any tap, before the ID is checked.
            if (Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)) {
                Constants.buttonClick.play();
            }
            switch (pMenuItem.getID()) {
                // Lives are bought with no ownership check, unlike products 2-4, which are bought
                // only while their flag is unset; tapping an owned one just returns true.
                case buttonProduct1Index:
                    Log.e("MainMenuScene", "buttonProduct1Clicked");
                    GameActivity.gameActivity.shop.buyProduct(1, "GameOver");
                    flag = true;
                    break;
                case buttonProduct2Index:
                    Log.e("MainMenuScene", "buttonProduct2Clicked");
                    if (!Constants.sharedPrefsGetter.getBoolean("NoAds", false)) {
                        GameActivity.gameActivity.shop.buyProduct(2, "GameOver");
                    }
                    flag = true;
                    break;
                case buttonProduct3Index:
                    Log.e("MainMenuScene", "buttonProduct3Clicked");
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.ULTIMATE_EXPLOSION, false)) {
                        GameActivity.gameActivity.shop.buyProduct(3, "GameOver");
                    }
                    flag = true;
                    break;
                case buttonProduct4Index:
                    Log.e("MainMenuScene", "buttonProduct4Clicked");
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.HORIZONTAL_EXPLOSION, false)) {
                        GameActivity.gameActivity.shop.buyProduct(4, "GameOver");
                    }
                    flag = true;
                    break;
                case buttonProduct5Index:
                    Log.e("MainMenuScene", "buttonProduct5Clicked");
                    // If Kids Mode is not owned, it is bought; if it is owned, KIDS_MODE is
                    // toggled, and switching it on clears BABY_MODE, so these two paths never
                    // leave both modes on.
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.product5, false)) {
                        GameActivity.gameActivity.shop.buyProduct(5, "GameOver");
                    } else {
                        if (Constants.sharedPrefsGetter.getBoolean(Constants.KIDS_MODE, false)) {
                            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, false);
                            Log.e("desligou kids mode", "gameoverscene");
                        } else {
                            Constants.sharedPrefsEditor.putBoolean(Constants.KIDS_MODE, true);
                            Constants.sharedPrefsEditor.putBoolean(Constants.BABY_MODE, false);
                            Log.e("ligou kids mode", "gameoverscene");
                        }
                        // One apply commits every put in the branch, and verifyKidsAndBabyMode
                        // runs only after it.
                        Constants.sharedPrefsEditor.apply();
                        GameActivity.gameActivity.shop.verifyKidsAndBabyMode();
                    }
                    flag = true;
                    break;
                case buttonProduct6Index:
                    Log.e("MainMenuScene", "buttonProduct6Clicked");
                    // Mirrors product 5: buys Baby Mode if it is not owned, otherwise toggles
                    // BABY_MODE, and turning it on clears KIDS_MODE.
                    if (!Constants.sharedPrefsGetter.getBoolean(Constants.product6, false)) {
                        GameActivity.gameActivity.shop.buyProduct(6, "GameOver");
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
                    flag = true;
                    break;
                // Closes the shop with the same moveShop call the Shop button uses to open it.
                case buttonBackIndex:
                    Log.e("MainMenuScene", "buttonBackClicked");
                    GameActivity.gameActivity.shop.moveShop(menuChildScene);
                    flag = true;
                    break;
            }
        }

        return flag;
    }
}
