package com.garlevik.musicplayer.utils;

import android.support.v4.app.Fragment;
import android.view.View;

import com.garlevik.musicplayer.model.Album;

import java.util.List;

// SKELETON: to be written (issue 9). The popups of the rows' menu_button in the library screens.
public class ItemMenus {
    /** A song row's menu: play from it, add it to a playlist, edit its tags. */
    public static void showSongMenu(Fragment fragment, View anchor, List songs, int position) {
    }

    /** An album's menu: play it, add its songs to a playlist, edit its tags. */
    public static void showAlbumMenu(Fragment fragment, View anchor, Album album) {
    }
}
