/*
 * A single shared instance keeps the engine, activity, camera and vertex buffer manager, plus the
 * fonts and texture regions that the screens read from its public fields. Each screen has a load
 * method that creates 2048 x 2048 atlases under "gfx/", registers images into them, then packs and
 * uploads them; its matching unload frees those atlases and nulls the regions. prepareManager has
 * to run before any load, because every load dereferences activity. When
 * Constants.LoadResourcesAtBeginning is false, the shop, game and game-over loads register the
 * common images again in their own atlases, so whichever load ran last owns fields such as
 * buttonType1Region.
 */
package com.ixvilia.sacredfury;

import android.graphics.Color;
import android.util.Log;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Null until prepareManager runs; every load and unload method reaches the texture manager or
	 * assets through activity.
	 */
	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;

	/**
	 * Fonts are set only by loadFonts and are never unloaded in this class, so they outlive every
	 * screen change.
	 */
	public Font TitleFont;

	public Font buttonsFont;
	public Font buttonsFontSmaller;
	public Font gameTitleFont;

	public Font retryContinueFont;
	public Font labelScoreFont;
	public Font labelScoreGameOverFont;
	public Font ultimateExplosionLabelFont;

	public Music music;

	public ITextureRegion splashRegion;
	public ITextureRegion buttonPlayRegion;
	public ITextureRegion buttonShopItensRegion;
	public ITextureRegion buttonSoundOffRegion;
	public ITextureRegion buttonSoundOnRegion;
	/**
	 * buttonType1Region, textureGameItensRegion, textureLifeIconRegion and textureTitleRegion are
	 * written by up to four load methods and nulled by three unload methods, so their value
	 * depends on which screen loaded or unloaded last.
	 */
	public ITextureRegion buttonType1Region;
	public ITextureRegion buttonType2Region;
	public ITextureRegion textureGameItensRegion;
	public ITextureRegion textureGameNameRegion;
	public ITextureRegion textureLifeIconRegion;

	public ITextureRegion textureBackgroundRegion;
	public ITextureRegion textureTitleRegion;

	public ITextureRegion textureShopBgRegion;
	public ITextureRegion textureShopProduct1Region;
	public ITextureRegion textureShopProduct2Region;
	public ITextureRegion textureShopProduct3Region;
	public ITextureRegion textureShopProduct4Region;
	public ITextureRegion textureShopProduct5Region;
	public ITextureRegion textureShopProduct6Region;
	
	public ITextureRegion shopArrowRegion;

	public ITextureRegion gameBackgroundRegion;
	public ITextureRegion gameBackgroundTutorialRegion;

	public ITextureRegion buttonUltimateExplosionRegion;
	public ITextureRegion buttonHorizontalExplosionRegion;

	public ITextureRegion buttonPauseRegion;
	
	public ITextureRegion textureTimeRegion;
	public ITextureRegion textureSplashRegion;

	public ITextureRegion texturePauseBgRegion;
	public ITextureRegion barBackgroundRegion;
	public ITextureRegion barFillingRegion;
	public ITextureRegion tutorialMaskFilling;

	public ITextureRegion textureScoreRegion;

	public ITextureRegion buttonFacebookRegion;
	public ITextureRegion buttonTwitterRegion;

	public ITextureRegion fingerRegion;

	/**
	 * Frame counts follow the columns x rows passed at creation: character and enemy 6 x 1, each
	 * tackle 5 x 1, smoke 1 x 2, ultimate explosion 3 x 3 = 9, horizontal explosion 2 x 4 = 8.
	 */
	public ITiledTextureRegion mainCharacterRegion;
	public ITiledTextureRegion enemyRegion;
	public ITiledTextureRegion smokeDeathRegion;
	public ITiledTextureRegion ultimateExplosionRegion;
	public ITiledTextureRegion horizontalExplosionRegion;	
	public ITiledTextureRegion playerTackleDownRegion;
	public ITiledTextureRegion playerTackleUpRegion;
	public ITiledTextureRegion playerTackleLeftRegion;
	public ITiledTextureRegion playerTackleRightRegion;

	public ITextureRegion gameArenaRegion;

	/**
	 * A plain atlas: its single image is placed at a fixed position and needs no build step,
	 * unlike the buildable atlases below.
	 */
	private BitmapTextureAtlas splashTextureAtlas;

	/**
	 * Buildable atlases get region coordinates only when build packs them, so a region made from
	 * one is not usable until that atlas is built and loaded.
	 */
	private BuildableBitmapTextureAtlas menuTexturesAtlas;
	private BuildableBitmapTextureAtlas menuTexturesAtlas2;
	private BuildableBitmapTextureAtlas shopTexturesAtlas;
	private BuildableBitmapTextureAtlas backgroundTextureAtlas;
	private BuildableBitmapTextureAtlas gameBackgroundTutorialTextureAtlas;

	private BuildableBitmapTextureAtlas gameBackgroundTextureAtlas;

	private BuildableBitmapTextureAtlas playerTackleTextureAtlas;
	private BuildableBitmapTextureAtlas playerTextureAtlas;


	private BuildableBitmapTextureAtlas gameTexturesAtlas;

	private BuildableBitmapTextureAtlas ultimateExplosionTextureAtlas;
	private BuildableBitmapTextureAtlas horizontalExplosionTextureAtlas;
	private BuildableBitmapTextureAtlas enemyTextureAtlas;	
	private BuildableBitmapTextureAtlas explosionsTextureAtlas;
	private BuildableBitmapTextureAtlas gameOverTexturesAtlas;
	private BuildableBitmapTextureAtlas gameOverTexturesAtlas2;

	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------
	public ResourcesManager()
	{

	}

	//---------------------------------------------
	// MENU TEXTURES
	//---------------------------------------------

	public void loadMenuResources()
	{
		// Graphics come before fonts. The atlases are 2048 x 2048 and each font gets its own 512 x
		// 512 texture, so this order only affects upload order. The fonts load once: the shop and
		// every later menu keep using them.
		Log.e("ResourcesManager", "loadMenuResources"); 
		loadMenuGraphics();
		// loadFonts assigns buttonsFont first, so a non-null buttonsFont stands for the whole font
		// set having been created.
		if(buttonsFont == null) loadFonts();
		loadMenuAudio();
	}

	private void loadMenuGraphics()
	{

		// The asset base path is a static setting on the factory shared by every caller, so each
		// load method sets it again before its createFromAsset calls rather than relying on what
		// an earlier method left.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// A later menu load replaces the background atlas, so the one it replaces is freed first.
		if(backgroundTextureAtlas != null) backgroundTextureAtlas.unload();
		backgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		textureBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "texture_bg.png");

		// New atlases are created on every call; unloadMenuResources frees these two but not the
		// background atlas.
		menuTexturesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		menuTexturesAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);

		// createFromAsset only records the image against the atlas here; its pixels are packed and
		// uploaded later, in the try block.
		buttonPlayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas, activity, "button_play.png");
		buttonSoundOffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas, activity, "button_soundoff_icon.png");
		buttonSoundOnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas, activity, "button_soundon_icon.png");
		buttonType1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas, activity, "button_001.png");
		buttonType2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas, activity, "button_002.png");

		textureGameItensRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas, activity, "texture_gameitens.png");

		// The title art goes into a second atlas, so the first holds the buttons and item texture
		// and the second holds the game name, life icon and title.
		textureGameNameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas2, activity, "texture_gamename.png");
		textureLifeIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas2, activity, "texture_life_icon.png");
		textureTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTexturesAtlas2, activity, "texture_title.png");

		try
		{
			// The builder arguments are border spacing, spacing between images and padding, so
			// images are packed with one pixel between them and no border. Both menu atlases are
			// built before either is loaded, and build must precede load. If one build throws,
			// every step after it in the block is skipped and the method returns normally, leaving
			// later atlases unbuilt and unloaded.
			menuTexturesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			menuTexturesAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			menuTexturesAtlas.load();
			menuTexturesAtlas2.load();
			backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			backgroundTextureAtlas.load();
		} 
		catch (TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
	}

	/**
	 * Not called from loadMenuResources; the shop screen loads its own atlas with this method.
	 */
	public void loadShopGraphics()
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		shopTexturesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		buttonShopItensRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "button_shopitens.png");
		textureShopBgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_bg.png");

		
		textureShopProduct1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_001.png");
		textureShopProduct2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_002.png");
		textureShopProduct3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_003.png");
		textureShopProduct4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_004.png");
		
		// The selection arrow shares the shop atlas with the products.
		shopArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_selected.png");
		
		// Products 5 and 6 are registered only when productsQuantity is exactly 6; for any other
		// value those fields keep whatever they held, which is null unless an earlier load set
		// them.
		if(Constants.productsQuantity == 6)
		{
			textureShopProduct5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_005.png");
			textureShopProduct6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_shop_product_006.png");
		}

		// With LoadResourcesAtBeginning false the four common images are registered again here.
		// For example, textureTitleRegion then points into shopTexturesAtlas rather than
		// menuTexturesAtlas2, so it stays drawable after the menu atlases are unloaded.
		if(Constants.LoadResourcesAtBeginning==false)
		{
			textureGameItensRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_gameitens.png");
			textureLifeIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_life_icon.png");
			buttonType1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "button_001.png");
			textureTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shopTexturesAtlas, activity, "texture_title.png");

		}

		try 
		{
			shopTexturesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			shopTexturesAtlas.load();
		} 
		catch (TextureAtlasBuilderException e) 
		{
			// A packing failure is only printed; the shop regions stay registered, but their atlas
			// is not loaded.
			e.printStackTrace();
		}

	}

	/**
	 * Must follow loadMenuGraphics, since it calls unload on both menu atlases without a null
	 * check. The shop product and background regions are cleared here as well, but
	 * shopTexturesAtlas itself is not unloaded in this method.
	 */
	public void unloadMenuResources()
	{

		Log.e("ResourcesManager", "unloadMenuResources");

		// Only the two menu atlases are freed; backgroundTextureAtlas and textureBackgroundRegion
		// stay loaded until loadMenuGraphics replaces them.
		menuTexturesAtlas.unload();
		menuTexturesAtlas2.unload();

		buttonPlayRegion = null;
		buttonShopItensRegion = null;
		buttonSoundOffRegion = null;
		buttonSoundOnRegion = null;
		buttonType1Region = null;
		buttonType2Region = null;
		textureGameItensRegion = null;
		textureGameNameRegion = null;
		textureLifeIconRegion = null;
		textureShopBgRegion = null;
		textureTitleRegion = null;
		textureShopProduct1Region = null;
		textureShopProduct2Region = null;
		textureShopProduct3Region = null;
		textureShopProduct4Region = null;
		// Mirrors the condition used when products 5 and 6 were created.
		if(Constants.productsQuantity == 6)
		{
			textureShopProduct5Region = null;
			textureShopProduct6Region = null;
		}
	}

	/**
	 * Every size is a base size times Constants.scaleFactor, and true turns on antialiasing. With
	 * a factor of 1 the sizes are 74, 230, 200, 74, 150, 120, 60 and 55; with 0.5 buttonsFont
	 * becomes 37. Each font is loaded right after creation so its texture is uploaded before a
	 * screen uses it.
	 */
	private void loadFonts()
	{
		// FontFactory has its own base path, separate from the bitmap factory's "gfx/", so fonts
		// resolve under "font/".
		FontFactory.setAssetBasePath("font/");

		buttonsFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*74, true, Color.rgb(90, 0, 0));		
		buttonsFont.load();

		gameTitleFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*230, true, Color.rgb(90, 0, 0));		
		gameTitleFont.load();

		TitleFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*200, true, Color.rgb(90, 0, 0));		
		TitleFont.load();

		// Same size as buttonsFont but in the orange colour rgb(249, 178, 51) instead of dark red
		// rgb(90, 0, 0).
		retryContinueFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*74, true, Color.rgb(249, 178, 51));		
		retryContinueFont.load();

		// White, as is ultimateExplosionLabelFont below; all other fonts use the dark red.
		labelScoreFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*150, true, Color.WHITE);		
		labelScoreFont.load();

		labelScoreGameOverFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*120, true, Color.rgb(90, 0, 0));		
		labelScoreGameOverFont.load();

		buttonsFontSmaller = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*60, true, Color.rgb(90, 0, 0));		
		buttonsFontSmaller.load();

		ultimateExplosionLabelFont = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, activity.getAssets(), Constants.fontName, Constants.scaleFactor*55, true, Color.WHITE);		
		ultimateExplosionLabelFont.load();


	}




	private void loadMenuAudio()
	{

	}

	//---------------------------------------------
	// GAME SCREEN TEXTURES
	//---------------------------------------------

	public void loadGameResources() 
	{
		loadGameGraphics();
		loadGameAudio();
	}

	/**
	 * Uses five separate 2048 x 2048 atlases: shared game art, arena background, player sheets and
	 * one per explosion sheet.
	 */
	private void loadGameGraphics() 
	{
		Log.e("ResourcesManager", "loadGameGraphics"); 

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		gameTexturesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		gameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		playerTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		ultimateExplosionTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		horizontalExplosionTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);


		//TEXTURES FROM gameTexturesAtlas
		smokeDeathRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTexturesAtlas, activity, "smokeDeath.png", 1, 2);

		barBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "texture_bar_background.png");
		barFillingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "texture_bar_filling.png");
		fingerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "finger.png");


		//TEXTURES FROM gameTexturesAtlas AND THE EXPLOSION ATLASES
		buttonUltimateExplosionRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "button_game_product_003.png");
		buttonHorizontalExplosionRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "button_game_product_004.png");
		// Each explosion sheet gets an atlas of its own; the nine-frame ultimate sheet and
		// eight-frame horizontal sheet do not share space with anything else.
		ultimateExplosionRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ultimateExplosionTextureAtlas, activity , "texture_ultimate_explosion.png", 3, 3);
		horizontalExplosionRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(horizontalExplosionTextureAtlas, activity , "texture_horizontal_explosion.png", 2, 4);


		//TEXTURES FROM playerTextureAtlas
		mainCharacterRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas , activity, "texture_character.png", 6, 1);

		// The four tackle sheets share playerTextureAtlas with the six-frame character, giving 6 +
		// 4 x 5 = 26 frames in that atlas.
		playerTackleDownRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas, activity, "texture_tackle_down.png", 5, 1);
		playerTackleUpRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas, activity, "texture_tackle_up.png", 5, 1);
		playerTackleLeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas, activity, "texture_tackle_left.png", 5, 1);
		playerTackleRightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas, activity, "texture_tackle_right.png", 5, 1);

		// The enemy sheet is packed into gameTexturesAtlas, not playerTextureAtlas.
		enemyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTexturesAtlas, activity, "texture_enemy.png", 6, 1);

		//TEXTURES FROM gameBackgroundTextureAtlas
		gameArenaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameBackgroundTextureAtlas, activity, "texture_arena.png");



		// Same re-registration as in loadShopGraphics, this time into gameTexturesAtlas, so the
		// game screen owns its own copy of the four common images.
		if(Constants.LoadResourcesAtBeginning==false)
		{			
			buttonType1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "button_001.png");
			textureTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "texture_title.png");
			textureLifeIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "texture_life_icon.png");
			textureGameItensRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTexturesAtlas, activity, "texture_gameitens.png");
		}

		try
		{
			// Each atlas is built and loaded before the next is built. If, for example,
			// playerTextureAtlas fails to pack, gameTexturesAtlas is already loaded but the
			// player, explosion and arena atlases are neither built nor loaded.
			this.gameTexturesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameTexturesAtlas.load();
			this.playerTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.playerTextureAtlas.load();
			this.ultimateExplosionTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.ultimateExplosionTextureAtlas.load();
			this.horizontalExplosionTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.horizontalExplosionTextureAtlas.load();
			this.gameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameBackgroundTextureAtlas.load();
		}
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
	}

	private void loadGameAudio()
	{

	}

	/**
	 * Must follow loadGameGraphics, since all five atlases are unloaded without null checks.
	 */
	public void unloadGameResources() 
	{
		Log.e("ResourcesManager", "unloadGameResources");

		gameTexturesAtlas.unload();
		gameBackgroundTextureAtlas.unload();
		playerTextureAtlas.unload();
		ultimateExplosionTextureAtlas.unload();
		horizontalExplosionTextureAtlas.unload();

		gameArenaRegion = null;
		tutorialMaskFilling = null;
		gameBackgroundTutorialRegion = null;
		fingerRegion = null;
		barFillingRegion = null;
		barBackgroundRegion = null;

		mainCharacterRegion = null;
		playerTackleLeftRegion = null;
		playerTackleDownRegion = null;
		playerTackleUpRegion = null;
		playerTackleRightRegion = null;

		enemyRegion = null;
		smokeDeathRegion = null;
		ultimateExplosionRegion = null;
		horizontalExplosionRegion = null;

		buttonHorizontalExplosionRegion = null;
		buttonUltimateExplosionRegion = null;
		// The four common fields at the end are nulled whatever LoadResourcesAtBeginning is, so a
		// later screen that needs them has to load them again.
		buttonPauseRegion = null;
		buttonType1Region = null;
		texturePauseBgRegion = null;
		textureTimeRegion = null;
		textureTitleRegion = null;
		textureLifeIconRegion = null;
		textureGameItensRegion = null;		
	}

	//---------------------------------------------
	// GAME OVER TEXTURES
	//---------------------------------------------

	public void loadGameOverResources() 
	{
		loadGameOverGraphics();
		loadGameOverAudio();
	}	

	/**
	 * The social buttons go into the first atlas and the score art into the second.
	 */
	private void loadGameOverGraphics() 
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		gameOverTexturesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		gameOverTexturesAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);

		buttonFacebookRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "button_facebook.png");
		buttonTwitterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "button_twitter.png");
		textureScoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas2, activity, "texture_score.png");

		// When false, button_002 goes into the second atlas next to the score art and every other
		// common image goes into the first. Products 5 and 6 are added only when productsQuantity
		// is 6.
		if(Constants.LoadResourcesAtBeginning==false)
		{
			buttonType1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "button_001.png");
			buttonType2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas2, activity, "button_002.png");
			textureTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_title.png");
			textureLifeIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_life_icon.png");
			textureGameItensRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_gameitens.png");
			buttonShopItensRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "button_shopitens.png");
			textureShopProduct1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_shop_product_001.png");
			textureShopProduct2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_shop_product_002.png");
			textureShopProduct3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_shop_product_003.png");
			textureShopProduct4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_shop_product_004.png");
			if(Constants.productsQuantity == 6)
			{
				textureShopProduct5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_shop_product_005.png");
				textureShopProduct6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTexturesAtlas, activity, "texture_shop_product_006.png");
			}
		}

		try
		{
			// Both atlases are built before either is loaded, so a packing failure in either one
			// leaves both unloaded.
			gameOverTexturesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameOverTexturesAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameOverTexturesAtlas.load();
			gameOverTexturesAtlas2.load();
		}
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
	}

	private void loadGameOverAudio()
	{

	}

	/**
	 * Must follow loadGameOverGraphics; the atlases are unloaded without null checks. Shop fields
	 * are cleared too, including textureShopBgRegion, which only loadShopGraphics sets.
	 */
	public void unloadGameOverResources() 
	{

		gameOverTexturesAtlas.unload();
		gameOverTexturesAtlas2.unload();


		buttonFacebookRegion = null;
		buttonShopItensRegion = null;
		buttonTwitterRegion = null;
		buttonType1Region = null;
		buttonType2Region = null;
		textureScoreRegion = null;
		textureShopBgRegion = null;
		textureTitleRegion = null;
		textureLifeIconRegion = null;
		textureGameItensRegion = null;
		buttonShopItensRegion = null;
		textureShopProduct1Region = null;
		textureShopProduct2Region = null;
		textureShopProduct3Region = null;
		textureShopProduct4Region = null;
		// Matches the condition under which products 5 and 6 were created.
		if(Constants.productsQuantity == 6)
		{
			textureShopProduct5Region = null;
			textureShopProduct6Region = null;
		}
	}

	/**
	 * The splash image is placed at (0, 0) of a plain atlas and uploaded at once, so it must fit
	 * within 2048 x 2048.
	 */
	public void loadSplashScreen()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 2048 , 2048, TextureOptions.BILINEAR);
		textureSplashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "texture_splash.png", 0, 0);

		splashTextureAtlas.load();
	}

	/**
	 * Must follow loadSplashScreen, since splashTextureAtlas is dereferenced without a null check.
	 */
	public void unloadSplashScreen()
	{
		splashTextureAtlas.unload();
		textureSplashRegion = null;
	}

	/**
	 * Stores the engine, activity, camera and vertex buffer object manager
	 * in the shared instance so other classes can access them.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom)
	{
		// Each getInstance call returns the same object, so all four values land on the one shared
		// instance.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	//---------------------------------------------
	// GETTERS AND SETTERS
	//---------------------------------------------

	public static ResourcesManager getInstance()
	{
		return INSTANCE;
	}
}
