/*
 * Base shop entry holding an id, a price and three float values (density, scale, rate) fixed by
 * the constructor. The name and description are set afterwards by subclasses or callers.
 */
package com.dalderel.simstone3.shop.model;

public class ShopItem {
    protected int price;
    protected int id;
    protected float density;
    protected float scale;
    protected float rate;
    /**
     * Both strings start empty rather than null, so entries built without them return empty
     * strings.
     */
    private String description = "";
    private String name = "";

    public ShopItem(int id, int price, float density, float scale, float rate) {
        this.price = price;
        this.id = id;
        this.density = density;
        this.scale = scale;
        this.rate = rate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRate() { return rate; }

    public float getDensity() { return density; }

    public float getScale() { return scale; }

    public int getPrice() {
        return price;
    }

    /**
     * This goes through getPrice, so any subclass override of getPrice also changes the cost.
     */
    public int getCost() { return getPrice(); }




    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() { return description; }
}
