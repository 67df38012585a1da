/*
 * Holds the views of one song row and reports taps on the whole row or its menu button to the
 * adapter's item-click listener. It passes the clicked view so the listener can tell the two
 * apart.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SongListAdapter adapter;
    final TextView title;
    final TextView artist;
    final TextView duration;
    final ImageView artwork;

    public SongViewHolder(final SongListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.title);
        artist = (TextView) itemView.findViewById(R.id.artist);
        duration = (TextView) itemView.findViewById(R.id.duration);
        artwork = (ImageView) itemView.findViewById(R.id.artwork);
        itemView.setOnClickListener(this);
        ((ImageButton) itemView.findViewById(R.id.menu_button)).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The position is passed on unchecked, so a row that is being removed can report
        // RecyclerView.NO_POSITION to the listener.
        final int position = getAdapterPosition();
        adapter.dispatchItemClick(position, v);
    }
}
