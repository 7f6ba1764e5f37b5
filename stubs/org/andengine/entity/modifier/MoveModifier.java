/*
 * Moves an entity along a straight line; no constructor takes an ease function, unlike AndEngine's
 * MoveModifier.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's MoveModifier (from x, to x, from y, to y). */
public class MoveModifier extends EntityModifier {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pToX,
                        final float pFromY, final float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public MoveModifier(final float pDuration, final float pFromX, final float pToX,
                        final float pFromY, final float pToY, final IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setPosition(interpolate(mFromX, mToX, pPercentage), interpolate(mFromY, mToY, pPercentage));
    }
}
