package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

// SKELETON: to be written (issue 6).
public class QueueAdapter extends RecyclerView.Adapter {
    public void onItemMoved(int from, int to) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
