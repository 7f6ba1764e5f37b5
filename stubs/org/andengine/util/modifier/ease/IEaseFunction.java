package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's IEaseFunction: maps elapsed time to a share of the change. */
public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
