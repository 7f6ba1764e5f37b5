package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's ButtonSprite: a sprite that is enabled or not. */
public class ButtonSprite extends Sprite {
    private boolean mEnabled = true;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
                        final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Only stored; AndEngine's ButtonSprite also stops taking touches when disabled.
     */
    public void setEnabled(final boolean pEnabled) {
        mEnabled = pEnabled;
    }
}
