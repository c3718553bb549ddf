package com.norvano.listener;

/**
 * Payment result callback taking an untyped Object; KLSDK.pay hands it to the client.
 */
public interface ApiListenerInfo {
    void onSuccess(Object obj);
}
