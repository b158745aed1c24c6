/*
 * Callback for a URL clicked in a web view, with context.
 */
package com.ixtalix.android.interfaces;

public interface MDWebViewClick {
    public void onWebViewUrlClick(String url, Object object);
}
