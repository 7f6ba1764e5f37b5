package org.andengine.util.modifier;

/** Stand-in for AndEngine's IModifier: a change applied to an item over time. */
public interface IModifier<T> {
    void onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
