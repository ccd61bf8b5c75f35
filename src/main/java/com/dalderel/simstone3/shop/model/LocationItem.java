/*
 * Location entry that carries only a price, a name and a description.
 */
package com.dalderel.simstone3.shop.model;

public class LocationItem extends ShopItem {
    public LocationItem(int id, int price, String name, String description) {
        super(id, price, 0, 0, 0);

        if(!name.equals("")) setName(name);
        // This also tests the name, so an empty name skips the description too and leaves both
        // empty.
        if(!name.equals("")) setDescription(description);
    }
}
