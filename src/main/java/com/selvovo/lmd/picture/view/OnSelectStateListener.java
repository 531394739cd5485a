/*
 * Callback reporting that a T item became selected (true) or unselected (false).
 */
package com.selvovo.lmd.picture.view;

public interface OnSelectStateListener<T> {
    void OnSelectStateChanged(boolean state, T file);
}
