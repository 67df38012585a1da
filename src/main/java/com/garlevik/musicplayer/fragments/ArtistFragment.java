package com.garlevik.musicplayer.fragments;

import android.support.v4.app.Fragment;

import com.garlevik.musicplayer.model.Artist;

// SKELETON: to be written (issue 5).
public class ArtistFragment extends Fragment implements RefreshableFragment {
    public static ArtistFragment newInstance(Artist artist) {
        return new ArtistFragment();
    }

    @Override
    public void refresh() {
    }
}
