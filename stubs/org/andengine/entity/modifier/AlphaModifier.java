/*
 * Fades alpha linearly; unlike AndEngine's, no constructor here takes an ease function.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's AlphaModifier. */
public class AlphaModifier extends EntityModifier {
    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        this(pDuration, pFromAlpha, pToAlpha, null);
    }

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
                         final IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setAlpha(interpolate(mFromAlpha, mToAlpha, pPercentage));
    }
}
