/*
 * Callback that receives the item the user selected.
 */
package com.ixtalix.android.interfaces;

public interface MDOnSelectedItem {
    public void onItemSelected(Object object);
}
