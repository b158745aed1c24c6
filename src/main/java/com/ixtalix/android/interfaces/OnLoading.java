/*
 * Callback telling the host whether loading is still in progress.
 */
package com.ixtalix.android.interfaces;

public interface OnLoading {
    public void loadingFinish(boolean bLoading);
}
