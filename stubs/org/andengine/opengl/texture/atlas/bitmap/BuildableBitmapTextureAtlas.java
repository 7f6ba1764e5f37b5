package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/** Stand-in for AndEngine's BuildableBitmapTextureAtlas: keeps whether it is built and loaded. */
public class BuildableBitmapTextureAtlas {
    private boolean mBuilt;
    private boolean mLoaded;

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
                                       final TextureOptions pTextureOptions) {
    }

    public BuildableBitmapTextureAtlas build(
            final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
            throws TextureAtlasBuilderException {
        // Never throws here; AndEngine's builder packs the sources and throws if they do not fit
        // the atlas.
        mBuilt = true;
        return this;
    }

    public void load() {
        mLoaded = true;
    }

    public void unload() {
        mLoaded = false;
    }
}
