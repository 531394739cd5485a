/*
 * Callback that receives the clicked view and its int position.
 */
package com.selvovo.lmd.me.bean;

import android.view.View;

public interface RecyclerViewOnItemClickListener {
    void onItemClickListener(View v, int position);
}
