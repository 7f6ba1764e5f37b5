/*
 * Switches the game between the splash, main menu, game and game-over scenes, keeping one instance
 * of each in fields. Each transition method disposes the scene being left, loads the next scene's
 * resources unless Constants.LoadResourcesAtBeginning is set, builds the new scene and installs it
 * through setScene. setScene also records the current scene and its type. When that flag is set,
 * all resources load once as the splash is disposed, and the per-scene load and unload calls are
 * skipped. Callers must pick the method that matches the scene being left, since each one disposes
 * a specific field.
 */
package com.ixvilia.sacredfury;

import android.util.Log;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
    //---------------------------------------------
    // SCENES
    //---------------------------------------------
    
    private BaseScene splashScene;
    
    public BaseScene mainMenuScene;
    
    public BaseScene gameScene;
    
    public BaseScene gameOverScene;
    
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    
    private static final SceneManager INSTANCE = new SceneManager();
    
    /**
     * Starts as splash; createSplashScene does not go through setScene, so the type stays splash
     * until the first real switch.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;
    
    private BaseScene currentScene;
    
    /**
     * Read once, when the single instance is built on first use of this class, so the resource
     * manager's engine must be set by then.
     */
    private Engine engine = ResourcesManager.getInstance().engine;
    
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    
    public void setScene(BaseScene scene)
    {
        engine.setScene(scene);
        currentScene = scene;
        // The type comes from the scene itself, so getCurrentSceneType matches the scene last
        // passed here.
        currentSceneType = scene.getSceneType();
    }
    
    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) 
    {
        ResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        currentScene = splashScene;
        // The splash goes to the engine's creation callback rather than through setScene.
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }
    
    private void disposeSplashScene()
    {
    	if(Constants.LoadResourcesAtBeginning){
    		// Everything is loaded before the splash is unloaded, so later scenes need no further
    		// loading.
    		ResourcesManager.getInstance().loadGameResources();
    		ResourcesManager.getInstance().loadShopGraphics();
    		ResourcesManager.getInstance().loadMenuResources();
    		ResourcesManager.getInstance().loadGameOverResources();
    	} 	
        ResourcesManager.getInstance().unloadSplashScreen();
        splashScene.disposeScene();
        splashScene = null;
    }
    
    public void createMainMenuScene()
    {
    	Log.e("createMainMenuScene","ok");
        // Needs the splash to still be held; afterwards splashScene is null, so this path runs
        // once, from the splash.
        disposeSplashScene();
        if(!Constants.LoadResourcesAtBeginning){
        	ResourcesManager.getInstance().loadMenuResources();
        	ResourcesManager.getInstance().loadShopGraphics();
        }
        mainMenuScene = new MainMenuScene();
        setScene(mainMenuScene);
        
        // The shop is built only on this first entry to the menu; the other menu paths reuse it.
        GameActivity.gameActivity.shop = new Shop(GameActivity.gameActivity.getVertexBufferObjectManager()); 
    }
    
    public void createMainMenuSceneFromGameScene(){
    	Log.e("createMainMenuSceneFromGameScene","ok");
    	disposeGameScene();
    	// Shop elements added during play are removed and the flag is cleared, so they are not
    	// carried into the new menu.
    	if(GameActivity.gameActivity.alreadyAddedShopItens)
    	{	
    		GameActivity.gameActivity.shop.removeShopElements(); 
    		GameActivity.gameActivity.alreadyAddedShopItens = false;
    	}
        if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().loadMenuResources();
        mainMenuScene = new MainMenuScene();
        setScene(mainMenuScene);
    }
    
    public void createMainMenuSceneFromGameOver(){
        disposeGameOverScene();
        if(GameActivity.gameActivity.alreadyAddedShopItens)
    	{	
    		GameActivity.gameActivity.shop.removeShopElements(); 
    		GameActivity.gameActivity.alreadyAddedShopItens = false;
    	}
        if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().loadMenuResources();
        mainMenuScene = new MainMenuScene();
        setScene(mainMenuScene);
    }
    
    public void disposeMenuScene()
    {
    	if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().unloadMenuResources();
        mainMenuScene.disposeScene();
        mainMenuScene = null;
    }
    
    public void createGameScene()
    {
    	Log.e("createGameScene","ok");
        disposeMenuScene();
        if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().loadGameResources();
        gameScene = new GameScene();
        setScene(gameScene);
    }
    
    public void createGameSceneFromGameOver(){
        disposeGameOverScene();
        if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().loadGameResources();
        gameScene = new GameScene();
        setScene(gameScene);
    }
    
    public void disposeGameScene()
    {
    	Log.e("disposeGameScene","ok");
    	if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().unloadGameResources();
        // Resources are unloaded before the scene is disposed; the scene must exist, because the
        // field is dereferenced.
        gameScene.disposeScene();
        gameScene = null;
    }
    
    public void createGameOverScene()
    {
    	// The game scene is disposed first, so this must be called while a game scene exists.
    	disposeGameScene();
    	Log.e("createGameOverScene","ok");
    	if(GameActivity.gameActivity.alreadyAddedShopItens)
    	{	
    		GameActivity.gameActivity.shop.removeShopElements(); 
    		GameActivity.gameActivity.alreadyAddedShopItens = false;
    	}
        if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().loadGameOverResources();
        gameOverScene = new GameOverScene();
        setScene(gameOverScene);
    }
    
    public void disposeGameOverScene()
    {
    	if(!Constants.LoadResourcesAtBeginning)ResourcesManager.getInstance().unloadGameOverResources();
        gameOverScene.disposeScene();
        gameOverScene = null;
    }
    
    //---------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------
    
    public static SceneManager getInstance()
    {
        return INSTANCE;
    }
    
    public SceneType getCurrentSceneType()
    {
        return currentSceneType;
    }
    
    public BaseScene getCurrentScene()
    {
        return currentScene;
    }
    
    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_GAME,
        SCENE_GAME_OVER,
        SCENE_MENU
    }
}
