/*
 * Callbacks for web view scroll enabling and vertical offset changes.
 */
package com.ixtalix.android.interfaces;

public interface MDOnWebViewChanged {
    public void webViewScrollEnabled(boolean webViewScrollEnable);
    public void webViewChange(int y);
}
