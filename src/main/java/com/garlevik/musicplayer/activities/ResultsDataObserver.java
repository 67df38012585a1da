package com.garlevik.musicplayer.activities;

import android.support.v7.widget.RecyclerView;

// SKELETON: to be written (issue 7).
class ResultsDataObserver extends RecyclerView.AdapterDataObserver {
    final SearchActivity activity;

    ResultsDataObserver(SearchActivity activity) {
        this.activity = activity;
    }
}
