package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's ITextureRegion: the size of one image. */
public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
