/*
 * Callback pair that receives a part name string on equip and on unequip.
 */
package com.dalderel.simstone3.platform;

public interface ItemEquipListener {
    public void onEquip(String partName);

    public void onUnequip(String partName);
}
