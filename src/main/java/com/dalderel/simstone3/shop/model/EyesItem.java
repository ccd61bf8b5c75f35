/*
 * Eye cosmetic entry holding a horizontal and vertical scale pair and an offset pair beside the
 * inherited values. The pair setters are private, so these values are fixed once a constructor has
 * run.
 */
package com.dalderel.simstone3.shop.model;

public class EyesItem extends ShopItem {
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;

    public EyesItem(int id, int price, float density, float scale, float rate, float offsetX, float offsetY) {
        // The short form fills scaleX and scaleY with 2 each, which every eyes entry in
        // ShopCatalog relies on.
        this(id, price, density, scale, rate, 2f, 2f, offsetX, offsetY);
    }

    public EyesItem(int id, int price, float density, float scale, float rate, float scaleX, float scaleY, float offsetX, float offsetY) {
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
