/*
 * Maps the chosen popup item to an action. The two queue items end SearchActivity with the song's
 * Bundle, and every other item opens the tag editor for this song.
 */
package com.garlevik.musicplayer.activities;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.dialogs.SongTagEditorDialog;
import com.garlevik.musicplayer.model.Song;

/**
 * A song result's menu: queue it or play it next back in MainActivity, or edit its tags here.
 */
class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SearchActivity activity;
    final Song song;

    SongMenuListener(final SearchActivity activity, final Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.add_to_queue) {
            activity.finishWithResult("add_to_queue", SearchResultsAdapter.songArgs(song));
        } else if (id == R.id.set_as_next_track) {
            activity.finishWithResult("set_as_next_track", SearchResultsAdapter.songArgs(song));
        } else {
            final SongTagEditorDialog dialog = SongTagEditorDialog.newInstance(song);
            // After a successful save, this listener finishes the search screen with a refresh
            // result.
            dialog.setRefreshListener(new TagsSavedListener(activity));
            dialog.show(activity.getSupportFragmentManager(), "song_tags");
        }
        return true;
    }
}
