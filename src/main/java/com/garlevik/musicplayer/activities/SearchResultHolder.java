/*
 * Holds the artwork, title and subtitle views of one search result row. It is also the click
 * listener for both the row and its menu button, passing the position and clicked view to
 * SearchResultsAdapter.
 */
package com.garlevik.musicplayer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

/**
 * A search result row. Clicks on the row and on its menu button go to the adapter with the view.
 */
class SearchResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SearchResultsAdapter adapter;
    final ImageView artwork;
    final TextView title;
    final TextView subtitle;

    SearchResultHolder(final SearchResultsAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        artwork = (ImageView) itemView.findViewById(R.id.artwork);
        title = (TextView) itemView.findViewById(R.id.title);
        subtitle = (TextView) itemView.findViewById(R.id.artist);
        itemView.setOnClickListener(this);
        // The same listener serves the menu button, so onClick receives that button as v and the
        // adapter can tell it from a row tap by its id.
        itemView.findViewById(R.id.menu_button).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        adapter.onItemClick(getAdapterPosition(), v);
    }
}
