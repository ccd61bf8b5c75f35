/*
 * A modal, fixed confirmation window that ShopWindow builds once and refills for each item.
 * setItem copies the item's id, type, cost, premium flag, texts and image into the dialog, and the
 * Purchase button acts only on those copies. A premium item passes its coin pack's product id to
 * the shop window's playSound. Any other item goes through the game's buyItem, and on success
 * refreshes that tile, plays the purchase effect and calls fadeInWindow on the dialog, as the
 * close button also does. setPurchaseButtonVisible must run before setItem, because setItem reads
 * the button's visibility.
 */
package com.dalderel.simstone3.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.dalderel.simstone3.shop.model.ShopCatalog;

public class PurchaseDialog extends Window {

    /**
     * These hold values from the last setItem call; the Purchase listener reads them, so pressing
     * it before any setItem uses id 0, a null type and cost 0.
     */
    private int itemId;
    private String itemType;
    private int cost;
    private final Container<Image> imageContainer;
    private final Label titleLabel;
    private final Label messageLabel;
    private final TextButton purchaseButton;
    private boolean premium = false;
    /**
     * Stays 0 until setItem first runs.
     */
    private float lastItemPosition = 0;

    public PurchaseDialog(final ShopWindow shopWindow){
        super("", shopWindow.getSkin(), "dialog");

        setMovable(false);
        setModal(true);

        TextButton closeButton = new TextButton(" \u00D7 ", shopWindow.getSkin());
        closeButton.a(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                shopWindow.getParticleLayer().fadeInWindow(PurchaseDialog.this);
            }
        });
        closeButton.setTransform(true);
        closeButton.h(1.4f);
        add(closeButton).right().pad(24f,0f,9f,24f);

        V();

        imageContainer = new Container<>();
        add(imageContainer).pad(15f,0f,15f,0f);

        V();

        titleLabel = new Label("", getSkin());
        titleLabel.setFontScale(1.2f);
        titleLabel.setAlignment(Align.center, Align.center);
        titleLabel.setWrap(true);
        add(titleLabel).width(400f).fillX();

        V();

        messageLabel = new Label("Confirm your purchase.", getSkin());
        messageLabel.setAlignment(Align.center, Align.center);
        messageLabel.setWrap(true);
        add(messageLabel).width(400f).fillX();

        V();
        purchaseButton = new TextButton("Purchase", getSkin());
        purchaseButton.a(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Premium tiles are built with cost 0 and never reach buyItem; their id is used as
                // a key into ShopCatalog.coinPacks instead.
                if (premium) {
                    shopWindow.getParticleLayer().getShopWindow().playSound(ShopCatalog.coinPacks.a(itemId).getProductId());
                } else if (shopWindow.getParticleLayer().getGame().getGame().buyItem(itemId, itemType, cost)) {
                    shopWindow.refreshItemPrice(itemId);
                    shopWindow.getParticleLayer().playPurchaseEffect();
                    shopWindow.getParticleLayer().fadeInWindow(PurchaseDialog.this);
                }
            }
        });
        purchaseButton.pad(15f,25f,15f,25f);
        add(purchaseButton).space(20f,0f,10f,0f);

        i_();
    }

    public void setItem(ShopItem shopItem){

        this.itemId = shopItem.getItemId();
        this.itemType = shopItem.getItemType();
        this.premium = shopItem.isPremium();

        // An empty description passes false to the title label and keeps its previous text;
        // otherwise the label gets true and the new text.
        if (shopItem.getDescription().equals("")) {
            titleLabel.a(false);
        } else {
            titleLabel.a(true);
            titleLabel.setText(shopItem.getDescription());
        }

        // The message label first gets true, then false only when there is no detail and the
        // Purchase button is not visible. For example, a long-press preview of an item with no
        // detail passes false.
        messageLabel.a(true);
        if (shopItem.getDetail().equals("")) {
            messageLabel.setText("Confirm your purchase.");
            if (!purchaseButton.isVisible()) {
                messageLabel.a(false);
            }
        } else {
            messageLabel.setText(shopItem.getDetail());
        }

        this.cost = shopItem.getCost();

        // A new Image is built from the item's region on each call, so the 300 x 300 box applies
        // whatever the region's own size.
        Image image = new Image(shopItem.getTextureRegion());
        image.setSize(300f,300f);
        imageContainer.setActor(image);
        imageContainer.setSize(300f,300f);
        imageContainer.h_();

        i_();

        // Taken last, after the new image is in place, as the stage y of a point 50 units below
        // the image's local origin; getLastItemPosition returns it.
        lastItemPosition = image.localToStageCoordinates(new Vector2(0,-50)).y;
    }

    public float getLastItemPosition(){
        Gdx.app.log("lastItemPosition", ""+lastItemPosition);
        return lastItemPosition;
    }

    public void setPurchaseButtonVisible(boolean visible){
        Gdx.app.log("set purchase button visible", ""+visible);
        purchaseButton.a(visible);
    }
}
