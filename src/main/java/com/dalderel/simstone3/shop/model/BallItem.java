/*
 * Shop ball entry that adds a fixed speed to the shared price, density, scale and rate values.
 */
package com.dalderel.simstone3.shop.model;

public class BallItem extends ShopItem {
    private final float speed;

    public BallItem(int id, int price, float speed, float density, float scale, float rate) {
        super(id, price, density, scale, rate);
        this.speed = speed;
    }

    public float getSpeed() { return speed; }

}
