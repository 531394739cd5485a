package com.selvovo.lmd.me.interf;

import android.view.View;

/**
 * Click callback that receives only the clicked View, with no position or id.
 */
public interface OnItemclickLister {
    void onItemClick(View view);
}
