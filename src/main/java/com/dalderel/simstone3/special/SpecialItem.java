/*
 * Base of the special items: a Cosmetic with part name "special" and a power value that stays 0
 * until a subclass sets it.
 */
package com.dalderel.simstone3.special;

import com.dalderel.simstone3.avatar.Cosmetic;

public class SpecialItem extends Cosmetic {

    private float power;

    public SpecialItem(int itemNumber) {
        this.setPartName("special");
        this.setItemNumber(itemNumber);
    }

    public float getPower() {
        return power;
    }

    protected void setPower(float f) {
        power = f;
    }
}
