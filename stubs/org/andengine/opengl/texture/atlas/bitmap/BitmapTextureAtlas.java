package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Stand-in for AndEngine's BitmapTextureAtlas: keeps whether it is loaded, and no pixels. */
public class BitmapTextureAtlas {
    private boolean mLoaded;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
                              final TextureOptions pTextureOptions) {
    }

    public void load() {
        mLoaded = true;
    }

    public void unload() {
        mLoaded = false;
    }
}
