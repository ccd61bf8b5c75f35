/*
 * Callback that receives message strings through onMessage and a separate, argument-free onFinish
 * signal.
 */
package com.dalderel.simstone3.platform;

public interface MessageListener {
    void onMessage(String message);

    void onFinish();
}
