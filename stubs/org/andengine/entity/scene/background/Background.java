package org.andengine.entity.scene.background;

/** Stand-in for AndEngine's Background: a plain colour, kept as state. */
public class Background implements IBackground {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private final float mAlpha;

    public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }
}
