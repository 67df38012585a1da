/*
 * Shows a search box in the action bar and a list of results from three loaders, with IDs 0, 1 and
 * 2 for the artist, album and song callbacks, all feeding one SearchResultsAdapter. startLoaders
 * restarts the three loaders with a filter packed in a bundle, and each loader reads it back
 * through applyFilter. finishWithResult returns an action and optional extras to the calling
 * activity and closes this one. A banner ad is built in onCreate and added to the layout only when
 * a network connection is reported.
 */
package com.garlevik.musicplayer.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.loader.BaseMediaLoader;
import com.garlevik.musicplayer.widgets.FastScroller;
import com.google.android.gms.ads.AdRequest;

public class SearchActivity extends AppCompatActivity {
    int thumbnailSize;
    RecyclerView recyclerView;
    SearchResultsAdapter adapter;
    View emptyView;
    /**
     * All three flags are cleared whenever startLoaders restarts the loaders.
     */
    boolean artistsLoaded = false;
    boolean albumsLoaded = false;
    boolean songsLoaded = false;

    /**
     * Callbacks for the loaders of the search results.
     */
    private final LoaderManager.LoaderCallbacks artistResultsCallbacks = new ArtistResultsLoaderCallbacks(this);

    private final LoaderManager.LoaderCallbacks albumResultsCallbacks = new AlbumResultsLoaderCallbacks(this);

    private final LoaderManager.LoaderCallbacks songResultsCallbacks = new SongResultsLoaderCallbacks(this);

    private final SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

    private final RecyclerView.AdapterDataObserver adapterObserver = new ResultsDataObserver(this);

    /**
     * Puts the filter into a bundle and restarts the loaders with it (asynchronously).
     */
    final void startLoaders(final String filter) {
        // A null filter leaves the args null, which applyFilter turns into an empty filter.
        Bundle args = null;
        if (filter != null) {
            args = new Bundle();
            args.putString("filter", filter);
        }
        artistsLoaded = false;
        albumsLoaded = false;
        songsLoaded = false;
        // restartLoader discards any running load under the same ID, so a new query replaces an
        // old one rather than adding to it.
        getSupportLoaderManager().restartLoader(0, args, artistResultsCallbacks);
        getSupportLoaderManager().restartLoader(1, args, albumResultsCallbacks);
        getSupportLoaderManager().restartLoader(2, args, songResultsCallbacks);
    }

    final void finishWithResult(final String action, final Bundle args) {
        final Intent result = new Intent(action);
        if (args != null) {
            result.putExtras(args);
        }
        // The action string becomes the result intent's action and args its extras, returned with
        // RESULT_OK.
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean isNetworkAvailable() {
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean connected = false;

        try{
            // getActiveNetworkInfo returns null when no network is active; the resulting exception
            // is caught and leaves connected false.
            connected = conMgr.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return connected;
    }

    /**
     * Passes the filter from the loader arguments to the loader.
     *
     * @param args the arguments passed to the loader.
     * @param loader the loader to pass the filter to.
     */
    static void applyFilter(final Bundle args, final BaseMediaLoader loader) {
        // Null args give "".
        loader.setFilter(args != null ? args.getString("filter") : "");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Ad setup errors are printed and skipped so the search screen still loads.
        try {
            com.google.android.gms.ads.AdView view = new com.google.android.gms.ads.AdView(this);
            view.setAdSize(com.google.android.gms.ads.AdSize.g);
            view.setAdUnitId(getResources().getString(R.string.BANNER));
            AdRequest request = new AdRequest.Builder().build();
            LinearLayout adContainer = (LinearLayout)findViewById(R.id.linear_add);
            // The banner view is added only with a connection, though loadAd is still called
            // either way.
            if(isNetworkAvailable()) {
                adContainer.addView(view);
            }
            view.loadAd(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Context context = getApplicationContext();
        final ActionBar actionBar = getSupportActionBar();
        final int primary = ContextCompat.getColor(context, R.color.colorPrimary_0);
        assert actionBar != null;
        actionBar.setBackgroundDrawable(new ColorDrawable(primary));

        // Built with the action bar's themed context so it matches the bar's styling.
        final SearchView searchView = new SearchView(actionBar.getThemedContext());

        // Don't iconify the widget; expand it by default.
        searchView.setIconifiedByDefault(false);

        // Add search view to action bar.
        actionBar.setCustomView(searchView);
        // Needed so the action bar draws the custom search view instead of ignoring it.
        actionBar.setDisplayShowCustomEnabled(true);

        searchView.setOnQueryTextListener(queryListener);

        // Show the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.art_thumbnail_search_size);
        emptyView = findViewById(R.id.empty_view);

        // Setup list view.
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        adapter = new SearchResultsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(adapterObserver);

        // Creates the loaders.
        getSupportLoaderManager().initLoader(0, null, artistResultsCallbacks);
        // As with the artist loader, null args mean applyFilter sets an empty filter; initLoader
        // keeps an existing loader with the same ID, so a recreated activity reuses earlier
        // results.
        getSupportLoaderManager().initLoader(1, null, albumResultsCallbacks);
        getSupportLoaderManager().initLoader(2, null, songResultsCallbacks);

        final FastScroller fastScroller = (FastScroller)findViewById(R.id.fastscroller);
        assert fastScroller != null;
        fastScroller.setRecyclerView(recyclerView);
    }
}
