package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureManager: no GPU here, so it holds nothing. */
public class TextureManager {
}
