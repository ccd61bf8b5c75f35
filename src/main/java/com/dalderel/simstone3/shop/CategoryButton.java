/*
 * A shop category button whose icon comes from the category icon atlas, using the lower-cased
 * category name as the region name. When the button changes, it asks the main view's shop window
 * to list that category.
 */
package com.dalderel.simstone3.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.dalderel.simstone3.stage.GameStage2;

public class CategoryButton extends ImageButton {

	private final String category;
	private Image icon;
	
	public CategoryButton(final String category, final GameStage2 stage){
		super(stage.getSkin());
		
		this.category = category;
		icon = new Image(stage.getGame().getAssetManager().a("shop/category-icons.pack", TextureAtlas.class).a(category.toLowerCase()));
		
		add(icon).size(85f, 85f).pad(10f);

		a(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event,
					Actor actor) {
				// The captured string is the same one getCategory returns, and showCategory
				// compares it with equals, so case matters: "Balls" lists balls, "balls" lists
				// nothing.
				stage.getMainView().getShopWindow().showCategory(category);
			}
		});
	}
	
	public String getCategory(){
		return category;
	}
}
