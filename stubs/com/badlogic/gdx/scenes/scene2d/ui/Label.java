// Stand-in for libGDX: Label, text whose preferred size is measured with GlyphLayout from the style's BitmapFont.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class Label extends Widget {
    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;
    }

    final LabelStyle style;
    private final GlyphLayout glyphs = new GlyphLayout();
    private CharSequence text = "";
    private boolean wrap;
    private int labelAlign = Align.left, lineAlign = Align.left;
    private float fontScale = 1;

    public Label(CharSequence text, Skin skin) { this(text, skin.get("default", LabelStyle.class)); }

    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        setText(text);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setText(CharSequence text) {
        String s = text == null ? "" : text.toString();
        if (s.contentEquals(this.text)) return;
        this.text = s;
        invalidateHierarchy();
    }

    public void setWrap(boolean wrap) { this.wrap = wrap; invalidateHierarchy(); }
    public void setAlignment(int align) { setAlignment(align, align); }
    public void setAlignment(int labelAlign, int lineAlign) { this.labelAlign = labelAlign; this.lineAlign = lineAlign; invalidate(); }
    public void setFontScale(float scale) { fontScale = scale; invalidateHierarchy(); }

    // Measures the text at the label's font scale; a wrapped label breaks lines at its width once it has one.
    private GlyphLayout measure() {
        BitmapFont font = style.font;
        float sx = font.getScaleX(), sy = font.getScaleY();
        if (fontScale != 1) font.getData().setScale(sx * fontScale, sy * fontScale);
        boolean w = wrap && getWidth() > 0;
        glyphs.setText(font, text, style.fontColor != null ? style.fontColor : Color.WHITE, w ? getWidth() : 0, lineAlign, w);
        if (fontScale != 1) font.getData().setScale(sx, sy);
        return glyphs;
    }

    /**
     * A wrapped label reports its own width, or the unwrapped text width while it has none;
     * libGDX's Label reports 0 for any wrapped label.
     */
    @Override public float getPrefWidth() { return wrap && getWidth() > 0 ? getWidth() : measure().width; }
    /**
     * Only the layout height is returned; libGDX's Label adds the font's descent depth twice to
     * this height.
     */
    @Override public float getPrefHeight() { return measure().height; }
}
