package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's Text: an entity as large as its text measures in its font. */
public class Text extends Entity {
    private final Font mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
                final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        setText(pText);
    }

    public void setText(final CharSequence pText) {
        mText = pText;
        setSize(mFont.getTextWidth(pText), mFont.getLineHeight());
    }

    public CharSequence getText() {
        return mText;
    }
}
