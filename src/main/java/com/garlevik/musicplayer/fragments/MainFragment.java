package com.garlevik.musicplayer.fragments;

import android.support.v4.app.Fragment;



// SKELETON: to be written (issue 5).
public class MainFragment extends Fragment implements RefreshableFragment {
    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void refresh() {
    }
}
