/*
 * Delivers the clicked item's position together with its View.
 */
package com.selvovo.lmd.homework.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
