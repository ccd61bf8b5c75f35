// Stand-in for libGDX: Cell, one slot of a Table with size, padding, spacing, expand, fill, alignment and colspan.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Cell<T extends Actor> {
    T actor;
    float width = -1, height = -1, padT, padL, padB, padR, spT, spL, spB, spR;
    boolean expandX, expandY, fillX, fillY, endRow;
    int align = Align.center, colspan = 1, row, col;

    /**
     * libGDX's Cell stores the colspan as given; this stub raises anything below 1 to 1.
     */
    public Cell<T> colspan(int colspan) { this.colspan = Math.max(1, colspan); return this; }
    public Cell<T> width(float width) { this.width = width; return this; }
    public Cell<T> height(float height) { this.height = height; return this; }
    public Cell<T> size(float width, float height) { this.width = width; this.height = height; return this; }
    public Cell<T> space(float top, float left, float bottom, float right) { spT = top; spL = left; spB = bottom; spR = right; return this; }
    public Cell<T> space(float space) { return space(space, space, space, space); }
    public Cell<T> pad(float top, float left, float bottom, float right) { padT = top; padL = left; padB = bottom; padR = right; return this; }
    public Cell<T> pad(float pad) { return pad(pad, pad, pad, pad); }
    public Cell<T> padTop(float pad) { padT = pad; return this; }
    public Cell<T> padLeft(float pad) { padL = pad; return this; }
    public Cell<T> padBottom(float pad) { padB = pad; return this; }
    public Cell<T> padRight(float pad) { padR = pad; return this; }
    public Cell<T> fill() { fillX = fillY = true; return this; }
    public Cell<T> fillX() { fillX = true; return this; }
    public Cell<T> center() { align = Align.center; return this; }
    public Cell<T> top() { align = (align & ~Align.bottom) | Align.top; align &= ~Align.center; return this; }
    public Cell<T> left() { align = (align & ~Align.right) | Align.left; align &= ~Align.center; return this; }
    public Cell<T> right() { align = (align & ~Align.left) | Align.right; align &= ~Align.center; return this; }
    public Cell<T> expand() { expandX = expandY = true; return this; }
    public Cell<T> expandX() { expandX = true; return this; }
}
