/*
 * The shop's modal window: a vertical group of category buttons beside a scrollable item table,
 * plus one shared PurchaseDialog. showCategory empties the table and refills it from the matching
 * ShopCatalog map, calling itemTable.V() after every third tile. It sets each tile's owned and
 * equipped state from the game and keeps the tiles in shopItems for findItem and refreshItemPrice.
 * Tiles and the dialog call back here to open the dialog, refresh a tile or reset scrolling.
 * findPremiumButton takes the Premium button out of the group, and refresh(true) hands it back.
 */
package com.dalderel.simstone3.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.dalderel.simstone3.stage.GameStage2;
import com.dalderel.simstone3.shop.model.ShopCatalog;
import com.dalderel.simstone3.dialog.MainMenuScreen;

public class ShopWindow extends Window{
	/**
	 * Keeps the Premium button after findPremiumButton removes it, so refresh can give back that
	 * same instance; null until then.
	 */
	private Actor premiumButton;
	/**
	 * Null until the first showCategory call; refresh reads it to decide whether to re-list
	 * Premium.
	 */
	private String currentCategory;
    /**
     * Holds only the tiles of the category currently listed and is cleared on each showCategory,
     * so lookups never see other categories.
     */
    private Array<ShopItem> shopItems;

	private final GameStage2 gameContext;

	private final MainMenuScreen particleLayer;

	private final VerticalGroup categoryGroup;

	private final Table itemTable;

	private final ScrollPane itemScroll;
    
    private final PurchaseDialog purchaseDialog;
	
	public ShopWindow(String title, final GameStage2 context, final MainMenuScreen particleLayer){
		super(title, context.getSkin());
		shopItems = new Array<ShopItem>();

		this.gameContext = context;
		this.particleLayer = particleLayer;

		setModal(true);
		setMovable(false);

		TextButton closeButton = new TextButton(" \u00D7 ", context.getSkin());
		closeButton.a(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				particleLayer.hideWindow(ShopWindow.this);
			}
		});
		closeButton.setTransform(true);
		closeButton.h(1.4f);
		// colspan(2) spans both columns beneath: the category group and the item scroll pane.
		add(closeButton).right().colspan(2).pad(24f, 0f, 9f, 24f);
		V();

		categoryGroup = new VerticalGroup();
		categoryGroup.space(10f);
		categoryGroup.c(new CategoryButton("Eyes", context));
		categoryGroup.c(new CategoryButton("Hats", context));
		categoryGroup.c(new CategoryButton("Balls", context));
		categoryGroup.c(new CategoryButton("Backgrounds", context));
		categoryGroup.c(new CategoryButton("Special", context));
		categoryGroup.c(new CategoryButton("Premium", context));
		// Each button's name must match a branch in showCategory exactly, or its list stays empty.
		add(categoryGroup).top().width(120f);

		itemTable = new Table();
		itemScroll = new ScrollPane(itemTable, context.getSkin());
		add(itemScroll).size(780f,800f);

		h_();

		// The size is fixed from the preferred size before placement, so the 540/960 centring used
		// for the dialog works out the same here.
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		a(540 - p() / 2, 960 - q() / 2);
        
        // One dialog is built here and refilled by setItem for every item.
        purchaseDialog = new PurchaseDialog(this);
	}

	/**
	 * Catalog name becomes the tile's description and catalog description becomes its detail, each
	 * only when non-empty; otherwise the tile keeps its own default.
	 */
	private void applyDetails(com.dalderel.simstone3.shop.model.ShopItem shopItem, ShopItem item){
		if (!shopItem.getName().equals("")) {
			item.setDescription(shopItem.getName());
		}
		if (!shopItem.getDescription().equals("")) {
			item.setDetail(shopItem.getDescription());
		}
	}

	/**
	 * Linear search over the listed tiles; the first match wins. Returns null when the open
	 * category lacks the item, and type must be lower-case because getItemType lower-cases.
	 */
	public ShopItem findItem(String type, int id) {
		ShopItem result = null;
		for (ShopItem shopItem : shopItems) {
			if (shopItem.getItemType().equals(type) && shopItem.getItemId()==id) {
				result = shopItem;
				break;
			}
		}
		return result;
	}

	public void showPurchaseDialog(ShopItem shopItem) {
		showPurchaseDialog(shopItem, true);
	}

	/**
	 * Tile taps pass true; a long press passes false, giving a preview with no Purchase button.
	 */
	public void showPurchaseDialog(ShopItem shopItem, boolean showPurchase) {
		purchaseDialog.d(purchaseDialog.p()/2, purchaseDialog.q()/2);
		// Centred on the 1080 x 1920 screen: half the dialog's width from x, half its height from y.
		purchaseDialog.a(540 - (purchaseDialog.p() / 2), 960 - (purchaseDialog.q() / 2));

        purchaseDialog.setPurchaseButtonVisible(showPurchase);
        purchaseDialog.setItem(shopItem);

		particleLayer.showWindow(purchaseDialog);
	}

	/**
	 * Each child is cast to CategoryButton, so the group must hold only CategoryButtons. A second
	 * call finds no Premium button and keeps the one already stored.
	 */
	public void findPremiumButton(){
		for (Actor actor:categoryGroup.getChildren()) {
			CategoryButton button = (CategoryButton)actor;

			if (button.getCategory().equals("Premium")) {
				premiumButton = button;
				premiumButton.remove();
			}
		}
	}

	public MainMenuScreen getParticleLayer() {
		return particleLayer;
	}

    public PurchaseDialog getPurchaseDialog(){
        return  purchaseDialog;
    }

	/**
	 * cancel drops the pane's touch focus and fling, and updateVisualScroll snaps the shown
	 * position to the target at once.
	 */
	public void resetScrollPosition() {
		itemScroll.cancel();
		itemScroll.updateVisualScroll();
	}

	public void playSound(String path){
		gameContext.getGame().getSoundManager().play(path);
	}

	/**
	 * A name that matches no branch, or an empty catalog map, leaves the table empty.
	 */
	public void showCategory(String category){
		int i = 0;
		
		gameContext.getGame().getAnalytics().applyOutfit("Shop", "Open Category", category);
		// The scroll returns to the top, and both the table and shopItems are emptied before
		// refilling, so old tiles are never refreshed by id.
		itemScroll.setScrollY(0f);
		itemTable.clearChildren();
		ShopItem item;
		
		currentCategory = category;
		
		shopItems.clear();

		if(category.equals("Balls")){
			for (int id:ShopCatalog.balls.keys()) {
				// i counts tiles placed: itemTable.V() runs before tiles 3, 6, 9 and so on, and
				// never before tile 0, giving groups of three.
				if(i%3==0 && i!=0){
					itemTable.V();
				}

				// The same lower-case type string goes to the tile and to isOwned and isEquipped.
				item = new ShopItem("balls", ShopCatalog.balls.a(id).getCost(), ShopCatalog.balls.a(id).getId(), gameContext);

                item.setState(gameContext.getGame().isOwned("balls", ShopCatalog.balls.a(id).getId()),
                        gameContext.getGame().isEquipped("balls", ShopCatalog.balls.a(id).getId()));
				applyDetails(ShopCatalog.balls.a(id), item);
				shopItems.a(item);
				itemTable.add(item).space(20f).top();
				i++;
			}

		}else if(category.equals("Special")){
			// The Special category lists ShopCatalog.tapes entries under type "special", so its
			// images come from "shop/special.pack".
			for (int id:ShopCatalog.tapes.keys()) {
				if(i%3==0 && i!=0){
					itemTable.V();
				}

				item = new ShopItem("special", ShopCatalog.tapes.a(id).getCost(), ShopCatalog.tapes.a(id).getId(), gameContext);

                item.setState(gameContext.getGame().isOwned("special", ShopCatalog.tapes.a(id).getId()),
                        gameContext.getGame().isEquipped("special", ShopCatalog.tapes.a(id).getId()));
				applyDetails(ShopCatalog.tapes.a(id), item);
				shopItems.a(item);
				itemTable.add(item).space(20f).top();
				i++;
			}

		}else if(category.equals("Hats")){
			for (int id:ShopCatalog.hats.keys()) {
				if(i%3==0 && i!=0){
					itemTable.V();
				}

				item = new ShopItem("hats", ShopCatalog.hats.a(id).getCost(), ShopCatalog.hats.a(id).getId(), gameContext);

                item.setState(gameContext.getGame().isOwned("hats", ShopCatalog.hats.a(id).getId()),
                        gameContext.getGame().isEquipped("hats", ShopCatalog.hats.a(id).getId()));

				applyDetails(ShopCatalog.hats.a(id), item);
				shopItems.a(item);
				itemTable.add(item).space(20f).top();
				i++;
			}

		}else if(category.equals("Eyes")){
			for (int id:ShopCatalog.eyes.keys()) {
				if(i%3==0 && i!=0){
					itemTable.V();
				}

				item = new ShopItem("eyes", ShopCatalog.eyes.a(id).getCost(), ShopCatalog.eyes.a(id).getId(), gameContext);

                item.setState(gameContext.getGame().isOwned("eyes", ShopCatalog.eyes.a(id).getId()),
                        gameContext.getGame().isEquipped("eyes", ShopCatalog.eyes.a(id).getId()));

				applyDetails(ShopCatalog.eyes.a(id), item);
				shopItems.a(item);
				itemTable.add(item).space(20f).top();
				i++;
			}

		}else if(category.equals("Premium")){

            // Premium tiles use the String-price constructor with each pack's bonus text and get
            // no setState, so owned and equipped stay false.
            for (int id:ShopCatalog.coinPacks.keys()) {
                if(i%3==0 && i!=0){
                    itemTable.V();
                }
                Gdx.app.log("premium", "creating Premium category");
                item = new ShopItem("premium", ShopCatalog.coinPacks.a(id).getBonusText(), ShopCatalog.coinPacks.a(id).getId(), gameContext);

                applyDetails(ShopCatalog.coinPacks.a(id), item);
                shopItems.a(item);
                itemTable.add(item).space(20f).top();
                i++;
            }
		}else if(category.equals("Backgrounds")){
			for (int id:ShopCatalog.locations.keys()) {
				if(i%3==0 && i!=0){
					itemTable.V();
				}

				item = new ShopItem("backgrounds", ShopCatalog.locations.a(id).getCost(), ShopCatalog.locations.a(id).getId(), gameContext);

				// the first background is always owned
				if(!gameContext.getGame().isOwned("backgrounds", ShopCatalog.locations.a(1).getId())){
					// The check runs once per background in the loop, and passes cost 0 to
					// buyItem.
					gameContext.getGame().buyItem(ShopCatalog.locations.a(1).getId(), "backgrounds", 0);
				}

				item.setState(gameContext.getGame().isOwned("backgrounds", ShopCatalog.locations.a(id).getId()),
                        gameContext.getGame().isEquipped("backgrounds", ShopCatalog.locations.a(id).getId()));

				applyDetails(ShopCatalog.locations.a(id), item);
				shopItems.a(item);
				itemTable.add(item).space(20f).top();
				i++;
			}
		}
		
		itemTable.h_();
		
	}
	
	/**
	 * Matching on id alone works because shopItems holds one category at a time; each matching
	 * tile gets owned and equipped re-read from the game.
	 */
	public void refreshItemPrice(int id){
		for (ShopItem item : shopItems) {
			if(item.getItemId()==id){
				item.setState(gameContext.getGame().isOwned(item.getItemType(), item.getItemId()), gameContext.getGame().isEquipped(item.getItemType(), item.getItemId()));
			}
		}
	}
	

	/**
	 * With sales true and a stored button, that button goes to categoryGroup.c; a null
	 * premiumButton is skipped. Premium is rebuilt from the catalog only when it is the open
	 * category.
	 */
	public void refresh(boolean sales){
		if(sales){
			if(premiumButton != null){
				categoryGroup.c(premiumButton);
			}
		}
		
		if(currentCategory != null  && currentCategory.equals("Premium")){
			showCategory("Premium");
		}
	}
	

}
