package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's RotationByModifier: turns by an angle from wherever the item stands. */
public class RotationByModifier extends EntityModifier {
    private final float mRotation;
    private float mFromRotation;

    public RotationByModifier(final float pDuration, final float pRotation) {
        super(pDuration, null, null);
        mRotation = pRotation;
    }

    @Override
    protected void onModifierStarted(final IEntity pItem) {
        mFromRotation = pItem.getRotation();
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        // Overwrites turns made meanwhile; AndEngine adds each step's share instead.
        pItem.setRotation(mFromRotation + mRotation * pPercentage);
    }
}
