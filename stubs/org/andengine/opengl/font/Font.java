package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Stand-in for AndEngine's Font: a typeface at a size and colour that measures text with a Paint. */
public class Font {
    private final Paint mPaint = new Paint();

    public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    /** No glyph texture to upload: nothing is drawn here. */
    public void load() {
    }

    public float getTextWidth(final CharSequence pText) {
        return mPaint.measureText(pText, 0, pText.length());
    }

    public float getLineHeight() {
        return mPaint.getFontSpacing();
    }
}
