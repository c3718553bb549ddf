package com.norvano.listener;

/**
 * Logout callback taking an untyped Object; KLSDK.switchAccount hands it to the client.
 */
public interface IKLUserListener {
    void onLogout(Object obj);
}
