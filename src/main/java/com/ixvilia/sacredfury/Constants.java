/*
 * Holds game-wide static settings and shared mutable state: the font name, sound asset paths and
 * their Music handles, orientation codes, the main background colour, scale factors, preference
 * handles and key names, in-app product ids and ad placement ids. Fields without initializers stay
 * null, zero or false until other code assigns them. Being static, every value is shared by all
 * scenes and sprites, so a change made in one place is seen everywhere.
 */
package com.ixvilia.sacredfury;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.entity.scene.background.Background;

public class Constants {
	
	//Music stuff
	public static Boolean booleanTextureBackground = true;
	public static Boolean booleanTextureTime = true;
	public static final String fontName = "RobinGraffitiFilledin.ttf";
	public static Boolean booleanGamePause = false;
	/**
	 * Music handles like this one start null; the matching Name constant holds the asset path to
	 * load.
	 */
	public static Music buttonClick;
	public static final String buttonClickName = "mfx/button.ogg";
	
	// Player constants
	public static final int ORIENTATION_DOWN = 0;
	public static final int ORIENTATION_LEFT = 1;
	public static final int ORIENTATION_RIGHT = 2;
	public static final int ORIENTATION_UP = 3;
	
	//Background constants
	public static final org.andengine.entity.scene.background.IBackground mainBackground = new Background(0.98039215686f, 0.96862745098f, 0.8901960784f, 1);
	
	//Shared Preferences Stuff
	public static int currentScore = 0;
	/**
	 * Both preference handles are null until something assigns them, so reading or writing through
	 * them before that fails.
	 */
	public static android.content.SharedPreferences.Editor sharedPrefsEditor;
	public static android.content.SharedPreferences sharedPrefsGetter;
	
	//Initial stuff
	public static Boolean LoadResourcesAtBeginning = true;
	
	public static float heightScaleFactor;
	
	//GooglePlay stuff
	public static final String googlePlayKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	
	//Player Sprite Helpers
	public static float playerWidth;
	/**
	 * Multiplier for sprite sizes; Enemy sets its scale to twice this value.
	 */
	public static float scaleFactor;
	
	//Apps
	public static ArrayList<Apps> apps;
	
	//Sounds
	public static Music playerTackle;
	public static final String playerTackleName = "mfx/priest_tackle.ogg";
	public static Music ultimateExplosionSound;
	public static final String ultimateExplosionName = "mfx/product_003.ogg";
	public static Music horizontalExplosionSound;
	public static final String horizontalExplosionName = "mfx/product_004.ogg";
	
	public static boolean didContinue = false;
	
	//Inapp billing products
	public static String product1 = "com.ixvilia.sacredfury.product1";
	public static String product2 = "com.ixvilia.sacredfury.product2";
	public static String product3 = "com.ixvilia.sacredfury.product3";
	public static String product4 = "com.ixvilia.sacredfury.product4";
	public static String product5 = "com.ixvilia.sacredfury.product5";
	public static String product6 = "com.ixvilia.sacredfury.product6";
	public static String product7 = "com.ixvilia.sacredfury.product7";
	
	public static int productsQuantity = 6;
	
	// Preference keys
	public static String ULTIMATE_EXPLOSION = "UltimateExplosion";
	public static String HORIZONTAL_EXPLOSION = "HorizontalExplosion";
	public static String KIDS_MODE = "KidsMode";
	public static String BABY_MODE = "BabyMode";
	public static String LIVES = "Lives";
	public static String SOUND = "sound";
	
	//RevMob stuff
	public static String revmobId = "YOUR_REVMOB_APP_ID";
	public static String revmobBannerPlacement = "YOUR_REVMOB_BANNER_PLACEMENT_ID";
	public static String revmobFullscreenPlacement = "YOUR_REVMOB_FULLSCREEN_PLACEMENT_ID";
	public static String revmobLinkPlacement = "YOUR_REVMOB_LINK_PLACEMENT_ID";
}
