package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's TiledTextureRegion: columns x rows tiles of one size. */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
        super(pWidth / pTileColumns, pHeight / pTileRows);
    }
}
