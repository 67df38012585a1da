package com.garlevik.musicplayer.fragments;

import android.support.v4.app.Fragment;

import com.garlevik.musicplayer.model.Album;

// SKELETON: to be written (issue 5).
public class AlbumFragment extends Fragment implements RefreshableFragment {
    public static AlbumFragment newInstance(Album album) {
        return new AlbumFragment();
    }

    @Override
    public void refresh() {
    }
}
