package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Song;
import com.garlevik.musicplayer.widgets.DragRecyclerView;

/**
 * Shows the service's queue itself, not a copy, so moves made through the service show at once.
 */
public class QueueAdapter extends RecyclerView.Adapter {
    final PlayerService service;

    public QueueAdapter(final PlayerService service) {
        this.service = service;
    }

    /** A one-step move from the drag list: the service plays in the new order. */
    public void onItemMoved(final int from, final int to) {
        service.moveQueueItem(from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_list_item, parent, false);
        return new QueueViewHolder(this, (DragRecyclerView) parent, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Song song = (Song) service.getQueue().get(position);
        ((QueueViewHolder) holder).title.setText(song.getTitle());
        ((QueueViewHolder) holder).artist.setText(song.getArtist());
    }

    @Override
    public int getItemCount() {
        return service.getQueue().size();
    }
}
