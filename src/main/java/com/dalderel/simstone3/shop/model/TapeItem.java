/*
 * Tape shop entry with a price and an optional name and description. The two-argument form leaves
 * both empty.
 */
package com.dalderel.simstone3.shop.model;

public class TapeItem extends ShopItem {
    public TapeItem(int id, int price) {
        super(id, price, 0, 0, 0);
    }

    public TapeItem(int id, int price, String name, String description) {
        super(id, price, 0, 0, 0);
        setName(name);
        setDescription(description);
    }
}
