/*
 * Holds one song row of an album list and forwards taps on the row or its menu button to the
 * adapter's item-click listener.
 */
package com.garlevik.musicplayer.adapters;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

public class SongAlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SongAlbumAdapter adapter;
    final TextView title;
    final TextView trackNumber;
    final ImageView playButton;

    public SongAlbumViewHolder(final SongAlbumAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.title);
        trackNumber = (TextView) itemView.findViewById(R.id.track_number);
        playButton = (ImageView) itemView.findViewById(R.id.play);
        itemView.setOnClickListener(this);
        ((ImageButton) itemView.findViewById(R.id.menu_button)).setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        final int position = getAdapterPosition();
        adapter.dispatchItemClick(position, view);
        // After 100 ms, on a handler for the clicking thread, all rows are rebound so the play
        // indicator reflects whatever playback change the click caused.
        new Handler().postDelayed(new RefreshRunnable(this), 100L);
    }
}
