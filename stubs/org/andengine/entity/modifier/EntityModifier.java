/*
 * Drives a timed value change on an entity for its subclasses, clamping the last step onto the
 * duration; onUpdate returns nothing, unlike AndEngine's, which returns the seconds it consumed.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's timed entity modifiers: linear over the duration unless an ease function
 * is given, ending exactly on the target value; the listener hears the start and the end once each.
 */
public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private final IEntityModifierListener mListener;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;

    protected EntityModifier(final float pDuration, final IEntityModifierListener pListener,
                             final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mListener = pListener;
        mEaseFunction = pEaseFunction;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return;
        }
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pItem);
            if (mListener != null) {
                mListener.onModifierStarted(this, pItem);
            }
        }
        mSecondsElapsed = pSecondsElapsed >= mDuration - mSecondsElapsed ? mDuration : mSecondsElapsed + pSecondsElapsed;
        final float percentage;
        if (mSecondsElapsed >= mDuration) {
            percentage = 1;
        } else if (mEaseFunction == null) {
            percentage = mSecondsElapsed / mDuration;
        } else {
            percentage = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        }
        onSetValue(pItem, percentage);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            if (mListener != null) {
                mListener.onModifierFinished(this, pItem);
            }
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    protected void onModifierStarted(final IEntity pItem) {
    }

    protected abstract void onSetValue(IEntity pItem, float pPercentage);

    /** Exactly pTo when pPercentage is 1. */
    protected static float interpolate(final float pFrom, final float pTo, final float pPercentage) {
        return pFrom * (1 - pPercentage) + pTo * pPercentage;
    }
}
