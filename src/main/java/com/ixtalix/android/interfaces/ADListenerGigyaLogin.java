/*
 * Callback for when the user logs out.
 */
package com.ixtalix.android.interfaces;

public interface ADListenerGigyaLogin {
    void onLogout();
}
