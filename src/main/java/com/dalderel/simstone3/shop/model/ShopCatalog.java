/*
 * Static item tables for the shop, built once when the class loads. There is one table of category
 * names to numbers, and one table per item kind keyed by integer id. Each table is an anonymous
 * subclass of libGDX ObjectMap whose entries are listed in an instance initializer. In every item
 * table the key equals the id passed to the item beside it. The fields are final references only,
 * so the map contents can still be changed by any code that reaches them.
 */
package com.dalderel.simstone3.shop.model;

public class ShopCatalog {
    /**
     * The category numbers are not sequential (13, 15, 14, 4, 5, 3), so nothing can derive them
     * from listing order.
     */
    public static final com.badlogic.gdx.utils.ObjectMap<String, Integer> categoryIds
            = new com.badlogic.gdx.utils.ObjectMap<String, Integer>() {{
        a("Balls", 13);
        a("Eyes", 15);
        a("Hats", 14);


        a("Special", 4);
        a("Backgrounds", 5);
        a("Premium", 3);
    }};


    /**
     * The arguments are id, price, speed, density, scale and rate. An integer last argument, such
     * as the 1 on ball 1, widens to float 1.0. The speed also sizes the preview in BallPreview:
     * ball 9 with speed 14 gives 14 / 5 = 2.8.
     */
    public static final com.badlogic.gdx.utils.ObjectMap<Integer, BallItem> balls
            = new com.badlogic.gdx.utils.ObjectMap<Integer, BallItem>() {{
        a(1, new BallItem(1, 100, 3.5f, 0.8f, 0.2f, 1));
        a(2, new BallItem(2, 150, 3f, 0.7f, 0.3f, 0.8f));
        a(3, new BallItem(3, 250, 2.2f, 0.5f, 0.5f, 0.5f));
        a(4, new BallItem(4, 300, 3.3f, 0.7f, 0.3f, 0.8f));
        a(5, new BallItem(5, 500, 2.5f, 0.7f, 0.4f, 0.5f));
        a(6, new BallItem(6, 450, 10f, 0.8f, 0.3f, 0.9f));
        a(7, new BallItem(7, 550, 8f, 0.9f, 0.2f, 1.3f));
        a(8, new BallItem(8, 700, 6f, 0.9f, 0.2f, 1));
        a(9, new BallItem(9, 400, 14f, 0.6f, 0.6f, 0.1f));
        a(10, new BallItem(10, 150, 8f, 0.5f, 0.5f, 0.5f));
        a(11, new BallItem(11, 100, 1.5f, 0.7f, 0.8f, 0.4f));
        a(12, new BallItem(12, 150, 2.6f, 0.95f, 0.05f, 0.9f));
        a(13, new BallItem(13, 200, 11.5f, 0.7f, 0.5f, 0.7f));
    }};

    /**
     * Every eyes entry uses the short constructor. Each gets the 2 by 2 scale pair, offset (0,
     * 25), density 0.5, scale 0.4 and rate 0.4, so only the price differs.
     */
    public static final com.badlogic.gdx.utils.ObjectMap<Integer, EyesItem> eyes
            = new com.badlogic.gdx.utils.ObjectMap<Integer, EyesItem>() {{
        a(1, new EyesItem(1, 120, 0.5f, 0.4f, 0.4f, 0, 25));
        a(2, new EyesItem(2, 150, 0.5f, 0.4f, 0.4f, 0, 25));
        a(3, new EyesItem(3, 130, 0.5f, 0.4f, 0.4f, 0, 25));
        a(4, new EyesItem(4, 180, 0.5f, 0.4f, 0.4f, 0, 25));
        a(5, new EyesItem(5, 120, 0.5f, 0.4f, 0.4f, 0, 25));
        a(6, new EyesItem(6, 150, 0.5f, 0.4f, 0.4f, 0, 25));
        a(7, new EyesItem(7, 180, 0.5f, 0.4f, 0.4f, 0, 25));
        a(8, new EyesItem(8, 150, 0.5f, 0.4f, 0.4f, 0, 25));
        a(9, new EyesItem(9, 200, 0.5f, 0.4f, 0.4f, 0, 25));
        a(10, new EyesItem(10, 220, 0.5f, 0.4f, 0.4f, 0, 25));
        a(11, new EyesItem(11, 250, 0.5f, 0.4f, 0.4f, 0, 25));
        a(12, new EyesItem(12, 250, 0.5f, 0.4f, 0.4f, 0, 25));
        a(13, new EyesItem(13, 300, 0.5f, 0.4f, 0.4f, 0, 25));
        a(14, new EyesItem(14, 280, 0.5f, 0.4f, 0.4f, 0, 25));
        a(15, new EyesItem(15, 300, 0.5f, 0.4f, 0.4f, 0, 25));
    }};

    public static final com.badlogic.gdx.utils.ObjectMap<Integer, LocationItem> locations
            = new com.badlogic.gdx.utils.ObjectMap<Integer, LocationItem>() {{
        // Location 1 costs nothing and passes an empty name, so under LocationItem's check it
        // keeps an empty name and an empty description.
        a(1, new LocationItem(1, 0, "", ""));
        a(2, new LocationItem(2, 200, "Landmanalaugar - South Iceland", "During the first polish solo Iceland traverse."));
        a(3, new LocationItem(3, 200, "Th\u00f3rsm\u00f6rk - South Iceland", "During the first polish solo Iceland traverse."));
        a(4, new LocationItem(4, 200, "Lake District - UK", "During the all mountains masives walkthrough."));
        a(5, new LocationItem(5, 200, "Swedish Lapland - Kebnekaise", "During Kings Trail crossing (Kungsleden)"));
    }};

    /**
     * After the price come density, scale and rate, which are 0.5, 0.4 and 0.4 for all 14 hats.
     * Then come the per-hat scale pair and offset pair.
     */
    public static final com.badlogic.gdx.utils.ObjectMap<Integer, HatItem> hats
            = new com.badlogic.gdx.utils.ObjectMap<Integer, HatItem>() {{
        a(1, new HatItem(1, 100, 0.5f, 0.4f, 0.4f, 156, 77, 10, 90));
        a(2, new HatItem(2, 150, 0.5f, 0.4f, 0.4f, 142, 85, 10, 70));
        a(3, new HatItem(3, 200, 0.5f, 0.4f, 0.4f, 113, 83, 10, 60));
        a(4, new HatItem(4, 250, 0.5f, 0.4f, 0.4f, 132, 84, 0, 70));
        a(5, new HatItem(5, 350, 0.5f, 0.4f, 0.4f, 123, 88, 0, 80));
        a(6, new HatItem(6, 350, 0.5f, 0.4f, 0.4f, 128, 89, 0, 100));
        a(7, new HatItem(7, 500, 0.5f, 0.4f, 0.4f, 102, 91, 10, 90));
        a(8, new HatItem(8, 550, 0.5f, 0.4f, 0.4f, 105, 58, 10, 80));
        a(9, new HatItem(9, 300, 0.5f, 0.4f, 0.4f, 92, 82, 10, 80));
        a(10, new HatItem(10, 200, 0.5f, 0.4f, 0.4f, 73, 107, 10, 100));
        a(11, new HatItem(11, 100, 0.5f, 0.4f, 0.4f, 136, 127, 10, 110));
        a(12, new HatItem(12, 150, 0.5f, 0.4f, 0.4f, 181, 170, 10, 140));
        a(13, new HatItem(13, 150, 0.5f, 0.4f, 0.4f, 114, 137, 10, 130));
        a(14, new HatItem(14, 150, 0.5f, 0.4f, 0.4f, 73, 107, 10, 120));
    }};

    public static final com.badlogic.gdx.utils.ObjectMap<Integer, CoinPack> coinPacks
            = new com.badlogic.gdx.utils.ObjectMap<Integer, CoinPack>() {{
        // The display name is separate text from the product id, and the two carry different
        // figures: coins_500 is shown as 1 000 coins.
        a(1, new CoinPack(1, "coins_500", "1 000 coins", "1 000 coins for your stone!"));
        a(2, new CoinPack(2, "coins_2000", "4 000 coins", "Buy 2 000 coins, get another 2 000 for free!"));
        a(3, new CoinPack(3, "coins_5000", "10 000 coins", "10 000 coins for a price of 3 000! That's a free bonus of 7 000 coins for your stone!"));
    }};


    /**
     * The keys are listed as 1, 2, 4, 3. Tape 3 uses the two-argument constructor, so it has a
     * price of 300 but an empty name and description.
     */
    public static final com.badlogic.gdx.utils.ObjectMap<Integer, TapeItem> tapes
            = new com.badlogic.gdx.utils.ObjectMap<Integer, TapeItem>() {{
        a(1, new TapeItem(1, 500, "Tape Player", "Plays music from tapes. Requires at least one tape to play music."));
        a(2, new TapeItem(2, 200, "Pegboard Nerds - Emergency", "Requires Tape Player. Only one tape can be played at a time. Licensed under CC-by-3.0 by soundcloud.com/\nmonsterfree"));
        a(4, new TapeItem(4, 200, "Oorora - Tenko", "Requires Tape Player. Only one tape can be played at a time. Licensed under CC-by-3.0 by soundcloud.com/\nmonsterfree"));
        a(3, new TapeItem(3, 300));
    }};

    /**
     * Ids 2 and 4 are also keys of tapes, where they still carry price 200. This list does not
     * change those entries.
     */
    public static final com.badlogic.gdx.utils.Array<Integer> freeTapeIds = new com.badlogic.gdx.utils.Array<Integer>() {{
        add(2);
        add(4);
    }};
}
