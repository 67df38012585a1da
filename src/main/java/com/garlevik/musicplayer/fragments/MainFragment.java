package com.garlevik.musicplayer.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;

/**
 * Home screen: the library in four tabs (songs, albums, artists, playlists).
 */
public class MainFragment extends Fragment implements RefreshableFragment {
    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main, container, false);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The tabs are children of this screen, so they leave with it when a screen is pushed.
        pager.setAdapter(new LibraryPagerAdapter(getChildFragmentManager(), getResources()));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also runs when the screen comes back from the back stack, replacing a pushed title.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
    }

    /**
     * MainActivity.refreshFragments reaches only this screen, so it passes the refresh on to the
     * tabs that are shown.
     */
    @Override
    public void refresh() {
        for (Fragment fragment : getChildFragmentManager().getFragments())
            ((RefreshableFragment) fragment).refresh();
    }
}
