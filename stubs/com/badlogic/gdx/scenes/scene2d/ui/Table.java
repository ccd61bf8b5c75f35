// Stand-in for libGDX: Table, lays its cells out in rows and columns by the children's preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import java.util.ArrayList;

public class Table extends WidgetGroup {
    final ArrayList<Cell<?>> cells = new ArrayList<>();
    float padT, padL, padB, padR;
    Drawable background;
    Skin skin;
    private float[] colW = new float[0], rowH = new float[0];
    private float prefW, prefH;

    public Table() { setTouchable(Touchable.childrenOnly); }

    public Skin getSkin() { return skin; }

    public <A extends Actor> Cell<A> add(A actor) {
        Cell<A> c = new Cell<>();
        c.actor = actor;
        cells.add(c);
        if (actor != null) addActor(actor);
        invalidateHierarchy();
        return c;
    }

    public void V() { // row
        if (!cells.isEmpty()) cells.get(cells.size() - 1).endRow = true;
        invalidateHierarchy();
    }

    public Table pad(float top, float left, float bottom, float right) {
        padT = top; padL = left; padB = bottom; padR = right;
        invalidateHierarchy();
        return this;
    }

    @Override public void clearChildren() { cells.clear(); super.clearChildren(); invalidateHierarchy(); }

    float topPad() { return padT; }

    private float cw(Cell<?> c) { return c.width >= 0 ? c.width : live(c) ? pw(c.actor) : 0; }
    private float ch(Cell<?> c) { return c.height >= 0 ? c.height : live(c) ? ph(c.actor) : 0; }
    private boolean live(Cell<?> c) { return c.actor != null && c.actor.getParent() == this; }
    // Padding around a cell, plus its spacing towards neighbouring cells (none at the table's edges).
    private float exL(Cell<?> c) { return c.padL + (c.col > 0 ? c.spL : 0); }
    private float exR(Cell<?> c) { return c.padR + (c.col + c.colspan < colW.length ? c.spR : 0); }
    private float exT(Cell<?> c) { return c.padT + (c.row > 0 ? c.spT : 0); }
    private float exB(Cell<?> c) { return c.padB + (c.row + 1 < rowH.length ? c.spB : 0); }

    private void compute() {
        int r = 0, col = 0, cols = 0;
        for (Cell<?> c : cells) {
            c.row = r; c.col = col; col += c.colspan; cols = Math.max(cols, col);
            if (c.endRow) { r++; col = 0; }
        }
        int rows = col > 0 ? r + 1 : r;
        colW = new float[cols]; rowH = new float[rows];
        for (Cell<?> c : cells) {
            if (c.colspan == 1) colW[c.col] = Math.max(colW[c.col], cw(c) + exL(c) + exR(c));
            rowH[c.row] = Math.max(rowH[c.row], ch(c) + exT(c) + exB(c));
        }
        for (Cell<?> c : cells) {
            if (c.colspan == 1) continue;
            float need = cw(c) + exL(c) + exR(c), have = 0;
            for (int i = c.col; i < c.col + c.colspan; i++) have += colW[i];
            if (need > have) for (int i = c.col; i < c.col + c.colspan; i++) colW[i] += (need - have) / c.colspan;
        }
        prefW = padL + padR; prefH = topPad() + padB;
        for (float w : colW) prefW += w;
        for (float h : rowH) prefH += h;
        // The background only sets a minimum size here; in libGDX its borders also become the
        // table's default padding.
        if (background != null) { prefW = Math.max(prefW, background.getMinWidth()); prefH = Math.max(prefH, background.getMinHeight()); }
    }

    @Override public float getPrefWidth() { compute(); return prefW; }
    @Override public float getPrefHeight() { compute(); return prefH; }

    @Override public void layout() {
        compute();
        int cols = colW.length, rows = rowH.length;
        boolean[] exC = new boolean[cols], exR = new boolean[rows];
        int nC = 0, nR = 0;
        for (Cell<?> c : cells) {
            if (c.expandX && !exC[c.col]) { exC[c.col] = true; nC++; }
            if (c.expandY && !exR[c.row]) { exR[c.row] = true; nR++; }
        }
        float extraW = getWidth() - prefW, extraH = getHeight() - prefH, offX = 0, offY = 0;
        // Extra width is split equally among columns holding an expanding cell, where libGDX
        // weights the split by each column's expand value.
        if (extraW > 0 && nC > 0) { for (int i = 0; i < cols; i++) if (exC[i]) colW[i] += extraW / nC; } else offX = extraW / 2;
        if (extraH > 0 && nR > 0) { for (int i = 0; i < rows; i++) if (exR[i]) rowH[i] += extraH / nR; } else offY = extraH / 2;
        float[] xs = new float[cols + 1], ys = new float[rows + 1];
        xs[0] = padL + offX;
        for (int i = 0; i < cols; i++) xs[i + 1] = xs[i] + colW[i];
        ys[0] = getHeight() - topPad() - offY;
        for (int i = 0; i < rows; i++) ys[i + 1] = ys[i] - rowH[i];
        for (Cell<?> c : cells) {
            if (!live(c)) continue;
            float x = xs[c.col] + exL(c), w = xs[c.col + c.colspan] - exR(c) - x;
            float top = ys[c.row] - exT(c), h = top - ys[c.row + 1] - exB(c);
            float aw = c.fillX ? w : Math.min(cw(c), w), ah = c.fillY ? h : Math.min(ch(c), h);
            float ax = (c.align & Align.left) != 0 ? x : (c.align & Align.right) != 0 ? x + w - aw : x + (w - aw) / 2;
            float ay = (c.align & Align.top) != 0 ? top - ah : (c.align & Align.bottom) != 0 ? top - h : top - h + (h - ah) / 2;
            place(c.actor, ax, ay, aw, ah);
        }
    }
}
