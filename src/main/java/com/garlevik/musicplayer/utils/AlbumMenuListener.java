/*
 * Handles the album popup's three items. Play and add-to-playlist both query the album's songs at
 * the moment of the tap. Tag editing instead opens a dialog for the Album itself, whose listener
 * is built from the activity.
 */
package com.garlevik.musicplayer.utils;

import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.dialogs.TagEditorDialog;
import com.garlevik.musicplayer.loader.SongLoader;
import com.garlevik.musicplayer.model.Album;

import java.util.List;

class AlbumMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the activity for the song query and for the cast to MainActivity, and the child
     * fragment manager for the dialogs.
     */
    final Fragment fragment;
    final Album album;

    AlbumMenuListener(final Fragment fragment, final Album album) {
        this.fragment = fragment;
        this.album = album;
    }

    /**
     * Loaded at the tap, on the main thread like the playlist writes, so the songs are current.
     */
    List loadSongs() {
        SongLoader loader = new SongLoader(fragment.getActivity());
        // This is the same selection as the album screen's loader, so the menu and the screen
        // agree on which songs belong to the album.
        loader.setSelection(MediaStore.Audio.AudioColumns.ALBUM_ID + " = ?", new String[]{String.valueOf(album.getId())});
        // Track order, as the album screen shows them.
        loader.setSortOrder(MediaStore.Audio.AudioColumns.TRACK);
        return loader.loadSongs();
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final MainActivity activity = (MainActivity) fragment.getActivity();
        switch (item.getItemId()) {
            case R.id.popup_play:
                // Index 0 is the first song in track order.
                activity.playList(loadSongs(), 0);
                return true;
            case R.id.popup_add_to_playlist:
                // Each item loads the songs afresh; nothing is cached between taps.
                ItemMenus.pickPlaylist(fragment, loadSongs());
                return true;
            case R.id.popup_edit_tags:
                TagEditorDialog dialog = TagEditorDialog.newInstance(album);
                // The dialog's listener gets the activity, not the fragment.
                dialog.setListener(new RefreshListsListener(activity));
                dialog.show(fragment.getChildFragmentManager(), "album_tags");
                return true;
        }
        // Any other item returns false and leaves the click unconsumed.
        return false;
    }
}
