package org.andengine.opengl.font;

/** Stand-in for AndEngine's FontManager: no GPU here, so it holds nothing. */
public class FontManager {
}
