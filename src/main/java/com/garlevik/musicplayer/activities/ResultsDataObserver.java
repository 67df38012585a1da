package com.garlevik.musicplayer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the empty view once all three loaders have answered and none found anything.
 */
class ResultsDataObserver extends RecyclerView.AdapterDataObserver {
    final SearchActivity activity;

    ResultsDataObserver(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        // Until the last loader is done the list may still fill, so the empty view stays hidden.
        final boolean done = activity.artistsLoaded && activity.albumsLoaded && activity.songsLoaded;
        final boolean empty = activity.adapter.getItemCount() == 0;
        activity.emptyView.setVisibility(done && empty ? View.VISIBLE : View.GONE);
    }
}
