/*
 * Supplies the four home tabs to MainFragment's ViewPager. The titles array fixes both the tab
 * count and the order of the labels, and getItem must create the fragments in that same order.
 */
package com.garlevik.musicplayer.fragments;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlevik.musicplayer.R;

class LibraryPagerAdapter extends FragmentPagerAdapter {
    /**
     * This order must match getItem's cases: position 0 is songs, 1 albums, 2 artists and 3
     * playlists.
     */
    private static final int[] titles = {R.string.songs, R.string.albums, R.string.artists, R.string.playlists};

    final Resources resources;

    LibraryPagerAdapter(final FragmentManager manager, final Resources resources) {
        super(manager);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return new SongsFragment();
            case 1:
                return new AlbumsFragment();
            case 2:
                return new ArtistsFragment();
            default:
                // Position 3, and any other value, gets the playlists tab.
                return new PlaylistsFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // position must lie in 0 to 3; any other value throws from the array index.
        return resources.getString(titles[position]);
    }
}
