/*
 * Forwards a drag-reorder from the queue list widget to the player activity's adapter, passing the
 * from and to positions unchanged.
 */
package com.garlevik.musicplayer.activities;

import com.garlevik.musicplayer.widgets.OnItemMovedListener;

class QueueItemMovedListener implements OnItemMovedListener {
    final PlayerActivity activity;

    QueueItemMovedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(final int fromPosition, final int toPosition) {
        activity.adapter.onItemMoved(fromPosition, toPosition);
    }
}
