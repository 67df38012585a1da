/*
 * Rebinds every song row of the holder's adapter with no payload, so the play-state indicators on
 * all rows are redrawn.
 */
package com.garlevik.musicplayer.adapters;

class RefreshRunnable implements Runnable {
    final SongAlbumViewHolder holder;

    RefreshRunnable(final SongAlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adapter.notifyItemRangeChanged(0, holder.adapter.songs.size(), null);
    }
}
