/*
 * Callback for item clicks, receiving the row position and the view that was tapped.
 */
package com.garlevik.musicplayer.adapters;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View v);
}
