/*
 * Holds one playlist row. The delete button opens the adapter's confirmation dialog, and a tap
 * anywhere else on the row goes to the adapter's item-click listener. Building a holder also gives
 * the adapter its context.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlevik.musicplayer.R;

class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final TextView name;

    public PlaylistViewHolder(final PlaylistAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;

        name = (TextView) itemView.findViewById(R.id.name);
        itemView.findViewById(R.id.delete_playlist).setOnClickListener(this);
        itemView.setOnClickListener(this);

        // Every new holder overwrites the adapter's context with its own view's context, which
        // confirmDelete then uses.
        adapter.context = itemView.getContext();
    }

    @Override
    public void onClick(final View v) {
        final int position = getAdapterPosition();
        // A row being removed or rebound has no position, and the tap is dropped.
        if (position == RecyclerView.NO_POSITION) return;

        if (v.getId() == R.id.delete_playlist) {
            adapter.confirmDelete(position);
        } else {
            adapter.dispatchItemClick(position, v);
        }
    }
}
