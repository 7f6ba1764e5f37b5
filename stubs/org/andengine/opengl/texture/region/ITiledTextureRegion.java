package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's ITiledTextureRegion: one image cut into equal tiles; the size is a tile's. */
public interface ITiledTextureRegion extends ITextureRegion {
}
