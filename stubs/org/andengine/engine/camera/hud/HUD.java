package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** Stand-in for AndEngine's HUD: a scene that a camera keeps in front of the game. */
public class HUD extends Scene {
}
