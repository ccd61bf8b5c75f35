/*
 * Hat cosmetic entry shaped like the eye entry: a scale pair and an offset pair, set once through
 * private setters while the object is built.
 */
package com.dalderel.simstone3.shop.model;

public class HatItem extends ShopItem {
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;

    /**
     * There is no short form, so every hat gives its own scale pair. That pair is separate from
     * the single inherited scale.
     */
    public HatItem(int id, int price, float density, float scale, float rate, float scaleX, float scaleY,  float offsetX, float offsetY) {
        super(id, price, density, scale, rate);
        setScale(scaleX, scaleY);
        setOffset(offsetX, offsetY);
    }

    private void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    private void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }



    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }
}
