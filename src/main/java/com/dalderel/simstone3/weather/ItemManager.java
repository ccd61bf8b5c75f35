package com.dalderel.simstone3.weather;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.dalderel.simstone3.avatar.Ball;
import com.dalderel.simstone3.avatar.Cosmetic;
import com.dalderel.simstone3.avatar.Eyes;
import com.dalderel.simstone3.avatar.Hat;
import com.dalderel.simstone3.environment.Stone;
import com.dalderel.simstone3.shop.model.ShopCatalog;
import com.dalderel.simstone3.special.BoomBox;
import com.dalderel.simstone3.special.Cassette;
import com.dalderel.simstone3.special.SpecialItem;
import com.dalderel.simstone3.stage.GameStage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Puts cosmetics on the stone: builds the actor for a part ("balls", "eyes", "hats", "special")
 * and item number, drops it just above the stone (eyes and hats welded on at their catalog
 * offset, in stone texture pixels) and adds it to the stage's cosmetic group. "backgrounds" swaps the background instead.
 * Special items are also kept by slot, their item number: the tape player is slot 1.
 */
public class ItemManager {
    /**
     * Keyed by item number, so a special item with the same number replaces the earlier entry.
     */
    private final Map<Integer, Cosmetic> equippedItems = new HashMap<>();

    public Cosmetic equip(GameStage stage, String part, int number) {
        return equip(stage, part, number, 0, 0);
    }

    /** A width and height above 0 set the drawn size in world units. */
    public Cosmetic equip(GameStage stage, String part, int number, float w, float h) {
        Gdx.app.log("ItemManager", "equip " + part + " " + number);
        // Balls and special items use the default: 200 stone texture pixels above the stone
        // centre, with no sideways shift.
        float offsetX = 0, offsetY = 200;
        boolean welded = false;
        Cosmetic item;
        switch (part) {
            case "backgrounds":
                stage.getWeatherState().setBackground(number);
                // Nothing is put on stage for a background; unknown parts also return null.
                return null;
            case "balls":
                item = new Ball(stage, number);
                break;
            case "eyes":
                item = new Eyes(stage, number, true);
                offsetX = ShopCatalog.eyes.get(number).getOffsetX();
                offsetY = ShopCatalog.eyes.get(number).getOffsetY();
                welded = true;
                break;
            case "hats":
                item = new Hat(stage, number, true);
                offsetX = ShopCatalog.hats.get(number).getOffsetX();
                offsetY = ShopCatalog.hats.get(number).getOffsetY();
                welded = true;
                break;
            case "special":
                // Item 1 is the boom box and item 3 is the special ball. Every other number is a
                // cassette playing "tape" plus the number, so 2 plays tape2.ogg.
                if (number == 1) {
                    item = new BoomBox(stage, number);
                } else if (number == 3) {
                    item = new com.dalderel.simstone3.special.Ball(stage, number);
                } else {
                    item = new Cassette(stage, number, "tape" + number + ".ogg");
                }
                break;
            default:
                return null;
        }
        // The size is only set when both the width and the height are above 0.
        if (w > 0 && h > 0) item.setSize(w, h);
        // The offset is in stone texture pixels, turned with the stone.
        Stone stone = stage.getBackgroundLayer();
        float angle = stone.getBody().getAngle(), ppu = stone.getPixelsPerUnit();
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        // For example, an offset of (0, 200) with the stone turned 90 degrees and 100 pixels per
        // unit puts the item 2 units left of the stone centre.
        float x = stone.getBody().getPosition().x + (offsetX * cos - offsetY * sin) / ppu;
        float y = stone.getBody().getPosition().y + (offsetX * sin + offsetY * cos) / ppu;
        item.getBody().setTransform(x, y, angle);
        item.setPosition(x, y);
        // Eyes and hats do not collide with the stone (same negative group), so they are welded on.
        if (welded) {
            WeldJointDef weld = new WeldJointDef();
            // The weld fixes the pose the bodies have right now, so the item has to be placed and
            // turned before the joint is made.
            weld.initialize(stone.getBody(), item.getBody(), new Vector2(x, y));
            stage.getWorld().createJoint(weld);
        }
        stage.getActorGroup().addActor(item);
        // Only special items are kept by slot.
        if (item instanceof SpecialItem) equippedItems.put(number, item);
        item.onEquip();
        stage.updateWind();
        return item;
    }

    /** Special items on stage by slot; items taken off since are dropped first. */
    public Map<Integer, Cosmetic> getEquippedItems() {
        // Items whose actor has no parent were taken off the stage, so they are dropped from the
        // map.
        for (Iterator<Cosmetic> it = equippedItems.values().iterator(); it.hasNext(); ) {
            if (!it.next().hasParent()) it.remove();
        }
        return equippedItems;
    }
}
