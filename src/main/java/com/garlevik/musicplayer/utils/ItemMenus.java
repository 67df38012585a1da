package com.garlevik.musicplayer.utils;

import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.dialogs.PlaylistPickerDialog;
import com.garlevik.musicplayer.model.Album;

import java.util.List;

/**
 * The popups of the rows' menu_button in the library screens. Their dialogs go to the fragment's
 * child fragment manager: MainActivity.refreshFragments casts every fragment of the activity's
 * own manager to RefreshableFragment, and a dialog there would fail that cast.
 */
public class ItemMenus {
    /** A song row's menu: play from it, add it to a playlist, edit its tags. */
    public static void showSongMenu(final Fragment fragment, final View anchor, final List songs, final int position) {
        PopupMenu popup = new PopupMenu(fragment.getActivity(), anchor);
        popup.inflate(R.menu.item_popup);
        popup.setOnMenuItemClickListener(new SongMenuListener(fragment, songs, position));
        popup.show();
    }

    /** An album's menu: play it, add its songs to a playlist, edit its tags. */
    public static void showAlbumMenu(final Fragment fragment, final View anchor, final Album album) {
        PopupMenu popup = new PopupMenu(fragment.getActivity(), anchor);
        popup.inflate(R.menu.item_popup);
        popup.setOnMenuItemClickListener(new AlbumMenuListener(fragment, album));
        popup.show();
    }

    /** Opens the picker; the chosen playlist gets the songs at its end. */
    static void pickPlaylist(final Fragment fragment, final List songs) {
        PlaylistPickerDialog picker = PlaylistPickerDialog.newInstance();
        picker.setSelectionListener(new AddToPlaylistListener(fragment.getActivity(), songs));
        picker.show(fragment.getChildFragmentManager(), "playlist_picker");
    }
}
