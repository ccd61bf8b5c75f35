/*
 * Single-method callback whose onComplete takes no arguments and returns nothing.
 */
package com.dalderel.simstone3.platform;

public interface Completion {
    public void onComplete();
}
