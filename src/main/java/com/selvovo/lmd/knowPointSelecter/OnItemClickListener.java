package com.selvovo.lmd.knowPointSelecter;

/**
 * Told when a point is picked in an AddressSelector: its name, the tab (level, from 0) it was
 * picked on and its place in the list.
 */
public interface OnItemClickListener {
    void itemClick(AddressSelector addressSelector, String levelName, int tabPos, int itemPos);
}
