/*
 * Caches the artwork, name and counts views of one artist row for ArtistListAdapter's binder. It
 * is also the row's click listener.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

/**
 * Sends clicks on the row to the adapter, along with the clicked view.
 */
class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ArtistListAdapter adapter;
    final ImageView image;
    final TextView name;
    final TextView counts;

    ArtistViewHolder(final ArtistListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = (ImageView) itemView.findViewById(R.id.artwork);
        name = (TextView) itemView.findViewById(R.id.artist_name);
        counts = (TextView) itemView.findViewById(R.id.artist_counts);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // getAdapterPosition gives the row's current index in the adapter, which can differ from
        // the position it was bound at after the data changes.
        adapter.dispatchItemClick(getAdapterPosition(), v);
    }
}
