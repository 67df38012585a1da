package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.widgets.DragRecyclerView;

/**
 * A tap on the row plays its song; a touch on its handle starts dragging the row.
 */
class QueueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    final QueueAdapter adapter;
    final DragRecyclerView list;
    final TextView title;
    final TextView artist;

    QueueViewHolder(final QueueAdapter adapter, final DragRecyclerView list, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.list = list;
        title = (TextView) itemView.findViewById(R.id.title);
        artist = (TextView) itemView.findViewById(R.id.artist);
        itemView.setOnClickListener(this);
        itemView.findViewById(R.id.drag_handle).setOnTouchListener(this);
    }

    @Override
    public void onClick(final View v) {
        adapter.service.playQueueItem(getAdapterPosition());
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Once dragging, the list takes the following moves from the handle.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            list.startDrag(itemView);
            return true;
        }
        return false;
    }
}
