/*
 * Handles the popup menu of one song in a list. It can play the list from that song, pass the song
 * alone to the playlist picker, or open the tag editor, whose saved tags reload the activity's
 * lists.
 */
package com.garlevik.musicplayer.utils;

import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.dialogs.SongTagEditorDialog;
import com.garlevik.musicplayer.model.Song;

import java.util.Collections;
import java.util.List;

class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    final Fragment fragment;
    final List songs;
    /**
     * Index into songs of the song whose menu was opened. It must be valid, because get is called
     * before the item is checked.
     */
    final int position;

    SongMenuListener(final Fragment fragment, final List songs, final int position) {
        this.fragment = fragment;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final MainActivity activity = (MainActivity) fragment.getActivity();
        final Song song = (Song) songs.get(position);
        switch (item.getItemId()) {
            case R.id.popup_play:
                // Plays the whole list starting at this song, not the song alone.
                activity.playList(songs, position);
                return true;
            case R.id.popup_add_to_playlist:
                ItemMenus.pickPlaylist(fragment, Collections.singletonList(song));
                return true;
            case R.id.popup_edit_tags:
                SongTagEditorDialog dialog = SongTagEditorDialog.newInstance(song);
                dialog.setRefreshListener(new RefreshListsListener(activity));
                dialog.show(fragment.getChildFragmentManager(), "song_tags");
                return true;
        }
        // Returns false for items not handled here, so the click is left to other handling.
        return false;
    }
}
