/*
 * Shows one sprite stretched to the screen size measured by GameActivity until that activity's
 * timer replaces the scene.
 */
package com.ixvilia.sacredfury;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene: the splash image over the whole screen while the timer in GameActivity runs.
 */
public class SplashScene extends BaseScene {

    private Sprite splash;

    @Override
    public void createScene() {
        splash = new Sprite(0, 0, resourcesManager.textureSplashRegion, vbom);
        splash.setSize(GameActivity.gameScreenWidth, GameActivity.gameScreenHeight);
        attachChild(splash);
    }

    @Override
    public void onBackKeyPressed() {
        // Back on the splash ends the whole process instead of going to another scene.
        System.exit(0);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    /**
     * Detaches and disposes the sprite before the scene itself.
     */
    @Override
    public void disposeScene() {
        splash.detachSelf();
        splash.dispose();
        detachSelf();
        dispose();
    }
}
