// Stand-in for libGDX: GlyphLayout, measures text from the font's glyph advances and line height (wraps at targetWidth).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class GlyphLayout {
    public float width, height;

    public GlyphLayout() {}

    public void setText(BitmapFont font, CharSequence str) { setText(font, str, null, 0, 0, false); }

    /**
     * Color and halign are ignored here; libGDX colours the glyphs and aligns lines within
     * targetWidth.
     */
    public void setText(BitmapFont font, CharSequence str, Color color, float targetWidth, int halign, boolean wrap) {
        BitmapFont.BitmapFontData d = font.getData();
        float maxW = 0;
        int lines = 0;
        for (String para : str.toString().split("\n", -1)) {
            float w = 0, lastBreakW = -1;
            int i = 0, lastBreak = -1, start = 0;
            while (i < para.length()) {
                char c = para.charAt(i);
                float adv = Math.max(0, d.advance(c)) * d.scaleX;
                if (wrap && w + adv > targetWidth && i > start && !Character.isWhitespace(c)) {
                    // break at the last space of the line if there is one, else inside the word
                    float lineW = lastBreak > start ? lastBreakW : w;
                    maxW = Math.max(maxW, lineW);
                    lines++;
                    i = lastBreak > start ? lastBreak + 1 : i;
                    start = i; w = 0; lastBreak = -1;
                    continue;
                }
                if (c == ' ') { lastBreak = i; lastBreakW = w; }
                w += adv;
                i++;
            }
            maxW = Math.max(maxW, w);
            lines++;
        }
        width = maxW;
        height = font.getCapHeight() + (lines - 1) * font.getLineHeight();
    }
}
