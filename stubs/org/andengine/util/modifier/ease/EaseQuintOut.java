package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's EaseQuintOut: fast at first, slowing down as 1 - (1 - t)^5. */
public class EaseQuintOut implements IEaseFunction {
    private static final EaseQuintOut INSTANCE = new EaseQuintOut();

    public static EaseQuintOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration - 1;
        return 1 + t * t * t * t * t;
    }
}
