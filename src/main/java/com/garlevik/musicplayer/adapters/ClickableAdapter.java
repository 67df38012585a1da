/*
 * Base adapter that holds one item-click listener. setListener replaces any previous listener, and
 * clicks are silently dropped while no listener is set.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;

    void dispatchItemClick(final int position, final View v) {
        if (listener != null) {
            listener.onItemClick(position, v);
        }
    }

    public void setListener(final OnItemClickListener listener) {
        this.listener = listener;
    }
}
