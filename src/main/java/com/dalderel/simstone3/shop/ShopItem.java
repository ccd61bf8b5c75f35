/*
 * A tile button for one shop item: a preview image from the "shop/<type>.pack" atlas, then a Stack
 * holding a price row and the Equip and Unequip labels. A tap on a premium or unowned item opens
 * the shop window's purchase dialog. A tap on an owned item asks the game to equip or unequip it,
 * and for non-premium items the shop window then re-reads this tile's state. A long press resets
 * the scroll and opens the dialog with the Purchase button hidden. setState stores the owned and
 * equipped flags that the tap reads and passes matching booleans to the price row and both labels.
 */
package com.dalderel.simstone3.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.dalderel.simstone3.stage.GameStage2;

public class ShopItem extends ImageButton{

	private final ActorGestureListener clickListener;
	
	/**
	 * Only setState changes these, so a tile never given a state acts as unowned and a tap opens
	 * the purchase dialog.
	 */
	private boolean owned = false;
	private boolean equipped = false;
	/**
	 * Stays false in both int-cost constructors, even when the five-argument one is given true,
	 * because the tap listener uses the parameter instead; only the String-price constructor sets
	 * this field.
	 */
	private boolean premium = false;

	private String description = "";
	private String detail = "";
	private int itemId;
	private int cost;
	private String itemType;
	private final GameStage2 gameContext;
	
	private Image previewImage;
	private Stack stack;
	private Table table;
	private Label costLabel;
	private Image coinIcon;
	private Label equipLabel;
	private Label unequipLabel;

	public ShopItem(String type, int cost, int itemId, final GameStage2 context){
		this(type, cost, itemId, context, false);
	}

	public ShopItem(String type, int cost, int itemId, final GameStage2 context, final boolean premium){
		super(context.getSkin());

		this.itemId = itemId;
		this.cost = cost;
		this.itemType = type;
		this.gameContext = context;
		
		// The atlas path and region name come from the type and the id as text: type "hats" with
		// id 7 gives "shop/hats.pack" and "7". getTextureRegion builds the same pair.
		previewImage = new Image(context.getGame().getAssetManager().a("shop/"+type+".pack", TextureAtlas.class).a(""+itemId));
		previewImage.setScaling(Scaling.fit);
		V();
		add(previewImage).colspan(2).size(190f,190f).center().pad(10f);
		V();
		
		stack = new Stack();
		
		table = new Table();
		if (!premium) {
			table.a(false);
		}

		// Starts as the numeric cost, so a premium tile first shows "0" until the String-price
		// constructor replaces it.
		costLabel = new Label(""+cost, context.getSkin());
		costLabel.setAlignment(Align.right);
		table.add(costLabel).width(160f).height(60f).padRight(10f);
		// Premium tiles get no coin icon, so coinIcon stays null for them.
		if(!premium){
			coinIcon = new Image(context.getGame().getAssetManager().a("ui/topbar.pack", TextureAtlas.class).a("coin"));
			coinIcon.setScaling(Scaling.fit);
			table.add(coinIcon).right().width(50f);
		}

		stack.add(table);
		
		add(stack).width(200f).height(60f);
		
		equipLabel = new Label("Equip", context.getSkin());
		equipLabel.setAlignment(Align.center);
		equipLabel.setWidth(200f);
		// Each component is a 0-255 value divided by 255, so 52 becomes about 0.204.
		equipLabel.setColor(52f / 255f, 73f / 255f, 94f / 255f, 1);
		equipLabel.a(false);
		stack.add(equipLabel);
		
		unequipLabel = new Label("Unequip", context.getSkin());
		unequipLabel.setAlignment(Align.center);
		unequipLabel.setWidth(200f);
		unequipLabel.setColor(241f/255f, 196f/255f, 15f/255f, 1);
		unequipLabel.a(false);
		stack.add(unequipLabel);
		
		clickListener = new ActorGestureListener() {

			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				// Premium tiles skip the refreshItemPrice call below; for the others it re-reads
				// owned and equipped from the game after a dialog, equip or unequip, so the labels
				// follow.
				if (premium) {
						context.getMainView().getShopWindow().showPurchaseDialog(ShopItem.this);
				} else {
					if (!owned) {
						context.getMainView().getShopWindow().showPurchaseDialog(ShopItem.this);
					} else {
						if (equipped) {
							// The type is lower-cased before it reaches the game, matching what
							// getItemType returns.
							context.getGame().unequipItem(type.toLowerCase(), ShopItem.this.itemId);
						} else {
							context.getGame().equipItem(type.toLowerCase(), ShopItem.this.itemId);
						}
					}
					context.getMainView().getShopWindow().refreshItemPrice(ShopItem.this.itemId);
				}
				super.tap(event, x, y, pointer, button);
			}

			@Override
			public boolean longPress(Actor actor,
					float x, float y) {
				// The scroll pane's touch handling and fling are cancelled first, so the list does
				// not keep moving behind the preview.
				context.getMainView().getShopWindow().resetScrollPosition();
				context.getMainView().getShopWindow().showPurchaseDialog(ShopItem.this, false);
				return true;
			}
		};
		// A press held for 0.66 s fires longPress, and the gesture detector then reports no tap
		// for that press.
		clickListener.getGestureDetector().setLongPressSeconds(0.66f);
		a(clickListener);
	}

	public ShopItem(String type, String price, int itemId, final GameStage2 context){
		this(type, 0, itemId, context, true);
		this.premium = true;
		Gdx.app.log("premium", "creating shopItem with premium set to true");
		// This runs after the full constructor, so the label's starting "0" is replaced by the
		// price text, such as a coin pack's bonus text.
		updateCostLabel(price);
	}

	private void updateCostLabel(String newCost){
		Gdx.app.log("premium", "updating cost label: " + newCost);
		costLabel.setText(newCost);
	}

	public int getItemId(){
		return itemId;
	}
	
	public String getItemType(){
		// ShopWindow passes only lower-case types, and findItem compares against this value, so
		// callers must pass lower-case too.
		return itemType.toLowerCase();
	}
	
	public TextureRegion getTextureRegion(){
		return gameContext.getGame().getAssetManager().a("shop/"+itemType+".pack", TextureAtlas.class).a(""+itemId);
	}
	
	public int getCost(){
		return cost;
	}

	public String getDescription() {
		return description;
	}

	public String getDetail() {
		return detail;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setDescription(String info){
		description = info;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}
	
	public void setState(boolean owned, boolean equipped){
		this.owned = owned;
		this.equipped = equipped;
		if (owned) {
			table.a(false);
			if (equipped) {				
				// Only backgrounds change the Unequip text to "Active"; showCategory builds new
				// tiles, so the changed text never reaches another category.
				if(itemType.equals("backgrounds")){
					unequipLabel.setText("Active");
				}
				unequipLabel.a(true);
				equipLabel.a(false);
			}else{
				equipLabel.a(true);
				unequipLabel.a(false);
			}
		}else{
			equipLabel.a(false);
			unequipLabel.a(false);
			table.a(true);
		}
	}
	
}
