package com.garlevik.musicplayer.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

// SKELETON: to be written (issue 7).
class ThirdLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SearchActivity activity;

    ThirdLoaderCallbacks(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
