/*
 * Holds the views of one album grid cell and turns clicks on them into item clicks on the adapter.
 * It passes the row position and the clicked view, so the listener can tell the artwork, the info
 * area and the menu button apart.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final AlbumGridAdapter adapter;
    final ImageView artwork;
    final TextView albumName;
    TextView artistName;

    public AlbumViewHolder(final AlbumGridAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;

        artwork = (ImageView) itemView.findViewById(R.id.album_artwork);
        albumName = (TextView) itemView.findViewById(R.id.album_name);
        artwork.setOnClickListener(this);

        // The small layout has no artist or info area, so there the album name itself becomes the
        // clickable text and artistName stays null.
        if (adapter.layoutRes != R.layout.small_album_grid_item) {
            artistName = (TextView) itemView.findViewById(R.id.artist_name);
            itemView.findViewById(R.id.album_info).setOnClickListener(this);
        } else {
            albumName.setOnClickListener(this);
        }

        ((ImageButton) itemView.findViewById(R.id.menu_button)).setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        final int position = getAdapterPosition();
        adapter.dispatchItemClick(position, view);
    }
}
