package org.andengine.opengl.texture.atlas.buildable.builder;

/** Stand-in for AndEngine's ITextureAtlasBuilder. */
public interface ITextureAtlasBuilder<S, T> {
    /**
     * No message constructor here, unlike AndEngine's exception.
     */
    class TextureAtlasBuilderException extends Exception {
    }
}
