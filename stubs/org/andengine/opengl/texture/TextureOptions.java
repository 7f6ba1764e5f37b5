package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions: filtering only matters to a renderer. */
public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
