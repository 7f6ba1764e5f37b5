package org.andengine.opengl.texture.atlas.bitmap.source;

/** Stand-in for AndEngine's IBitmapTextureAtlasSource: the kind of source an atlas builder places. */
public interface IBitmapTextureAtlasSource {
}
