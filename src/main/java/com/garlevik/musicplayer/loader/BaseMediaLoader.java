/*
 * Runs content-resolver queries for the media loaders, using settings stored through the public
 * setters, and keeps the loader lifecycle around a cached result. queryWithSort adds the substring
 * filter and the stored sort order to each query. The setters need to be called before a load
 * runs, because loadInBackground reads these fields when it builds its query.
 */
package com.garlevik.musicplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.database.DatabaseUtilsCompat;

import com.garlevik.musicplayer.utils.MediaAccessUtils;

/**
 * Shared query plumbing for the media loaders. Subclasses read the stored selection and filter
 * and run their queries through queryWithSort.
 */
public abstract class BaseMediaLoader extends AsyncTaskLoader {
    /**
     * A null value leaves the ordering to the content provider's default.
     */
    private String sortOrder = null;

    private Object result;

    // data source
    private String selection;
    private String[] selectionArgs;
    private String filter;

    BaseMediaLoader(Context context) {
        super(context);
    }

    String getFilter() {
        return filter;
    }

    String getSelection() {
        return selection;
    }

    String[] getSelectionArgs() {
        return selectionArgs;
    }

    /**
     * The column is used only for the text filter; the ordering always comes from the stored
     * sortOrder field.
     */
    Cursor queryWithSort(Uri media, String[] projection, String selection, String[] selectionArgs, String column, String filter) {
        return queryFiltered(media, projection, selection, selectionArgs, column, filter, sortOrder);
    }

    private Cursor queryFiltered(Uri media, String[] projection, String selection, String[] selectionArgs, String column, String filter, String sortOrder) {
        Cursor cursor = null;
        // Without media read access no query is made and null is returned, which the subclasses
        // turn into an empty list.
        if (MediaAccessUtils.canReadMedia(getContext())) {
            String actualSelection = selection;
            String[] actualSelectionArgs = selectionArgs;
            // Keep only rows whose column contains the filter text; an empty filter yields no cursor
            if (filter != null) {
                if ("".equals(filter)) {
                    return null;
                }
                actualSelection = DatabaseUtilsCompat.concatenateWhere(selection, column + " LIKE ?");
                actualSelectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[]{"%" + filter + "%"});
            }
            cursor = getContext().getContentResolver().query(media, projection, actualSelection, actualSelectionArgs, sortOrder);
        }
        return cursor;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    //------------------------------------------ Selection ------------------------------------------

    public void setSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void deliverResult(Object result) {
        // After a reset, results are dropped instead of being delivered.
        if (isReset()) {
            return;
        }
        super.deliverResult(result);
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }

        // Reloads when the content has changed since the last load or when nothing is cached.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        result = null;
        onStopLoading();
    }
}
