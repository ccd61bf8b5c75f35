/*
 * Serves as the base for avatar parts such as balls, eyes and hats, on top of `PhysicsActor`. It
 * records which shop category (`partName`) and item number a part came from. It also routes color
 * changes to the part's view.
 */
package com.dalderel.simstone3.avatar;

import com.dalderel.simstone3.weather.PhysicsActor;

public class Cosmetic extends PhysicsActor {

	private String partName;
	private int itemNumber;

	public String getPartName() {
		return partName;
	}

	/**
	 * Empty hooks that subclasses may override. They do nothing here.
	 */
	public void onAttach() {
	}

	public void onDetach() {
	}

	public void onEquip() {
	}

	public void setTint(float r, float g, float b, float a) { getView().setColor(r, g, b, a); }

	/**
	 * Does not call `super.setColor`, so a color set through the actor API goes only to the view.
	 */
	@Override
	public void setColor(float r, float g, float b, float a) {
		getView().setColor(r, g, b, a);
	}

	public void setPartName(String name) {
		partName = name;
	}

	public void setItemNumber(int number) {
		itemNumber = number;
	}

	public int getItemNumber() {
		return itemNumber;
	}

}
