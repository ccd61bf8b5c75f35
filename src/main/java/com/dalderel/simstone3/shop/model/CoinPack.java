/*
 * Coin pack entry with a product id string and a changeable bonus text. Its price and its density,
 * scale and rate are all zero, and the constructor sets the name and description.
 */
package com.dalderel.simstone3.shop.model;

public class CoinPack extends ShopItem {
    private final String productId;
    /**
     * Starts empty rather than null, so reading it before any set call gives an empty string.
     */
    private String bonusText = "";

    public CoinPack(int id, String productId, String name, String description) {
        super(id, 0, 0, 0, 0);
        this.productId = productId;
        setName(name);
        setDescription(description);
    }

    public String getProductId() {
        return productId;
    }

    public String getBonusText() {
        return bonusText;
    }

    public void setBonusText(String bonusText) {
        this.bonusText = bonusText;
    }
}
