// Stand-in for libGDX: Cell, one slot of a Table with size, padding, spacing, expand, fill, alignment and colspan.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Cell<T extends Actor> {
    T actor;
    float width = -1, height = -1, padT, padL, padB, padR, spT, spL, spB, spR;
    boolean expandX, expandY, fillX, fillY, endRow;
    int align = Align.center, colspan = 1, row, col;

    public Cell<T> a(int colspan) { this.colspan = Math.max(1, colspan); return this; } // colspan
    public Cell<T> a(float width) { this.width = width; return this; } // width
    public Cell<T> b(float height) { this.height = height; return this; } // height
    public Cell<T> a(float width, float height) { this.width = width; this.height = height; return this; } // size
    public Cell<T> a(float top, float left, float bottom, float right) { spT = top; spL = left; spB = bottom; spR = right; return this; } // space
    public Cell<T> d(float space) { return a(space, space, space, space); } // space
    public Cell<T> b(float top, float left, float bottom, float right) { padT = top; padL = left; padB = bottom; padR = right; return this; } // pad
    public Cell<T> e(float pad) { return b(pad, pad, pad, pad); } // pad
    public Cell<T> f(float pad) { padT = pad; return this; } // padTop
    public Cell<T> g(float pad) { padL = pad; return this; } // padLeft
    public Cell<T> h(float pad) { padB = pad; return this; } // padBottom
    public Cell<T> i(float pad) { padR = pad; return this; } // padRight
    public Cell<T> a() { fillX = fillY = true; return this; } // fill
    public Cell<T> b() { fillX = true; return this; } // fillX
    public Cell<T> c() { align = Align.center; return this; } // center
    public Cell<T> d() { align = (align & ~Align.bottom) | Align.top; align &= ~Align.center; return this; } // top
    public Cell<T> e() { align = (align & ~Align.right) | Align.left; align &= ~Align.center; return this; } // left
    public Cell<T> f() { align = (align & ~Align.left) | Align.right; align &= ~Align.center; return this; } // right
    public Cell<T> g() { expandX = expandY = true; return this; } // expand
    public Cell<T> i() { expandX = true; return this; } // expandX
}
