package com.garlevik.musicplayer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

// SKELETON: to be written (issue 7).
class SearchResultsAdapter extends RecyclerView.Adapter {
    final SearchActivity activity;

    SearchResultsAdapter(SearchActivity activity) {
        this.activity = activity;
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
