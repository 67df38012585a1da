/*
 * Supplies artist rows through BaseListAdapter's hooks: a count, a holder factory and a binder.
 * Each row shows the artist's name, its album and song counts as localized plurals, and an image
 * requested by name with a default thumbnail as placeholder. The list is replaced wholesale by
 * setArtists. Clicks reach dispatchItemClick through ArtistViewHolder.
 */
package com.garlevik.musicplayer.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.artwork.ArtistImageLoader;
import com.garlevik.musicplayer.artwork.DefaultArtistDrawables;
import com.garlevik.musicplayer.model.Artist;

import java.util.Collections;
import java.util.List;

public class ArtistListAdapter extends BaseListAdapter {
    /**
     * Read once from resources in pixels, and used as both the width and the height requested from
     * the image loader.
     */
    private final int thumbnailSize;
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before the first setArtists.
     */
    private List artists = Collections.emptyList();

    public ArtistListAdapter(final Context c) {
        thumbnailSize = c.getResources().getDimensionPixelSize(R.dimen.art_thumbnail_size);
        context = c;
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.artist_list_item, parent, false);
        // The holder keeps this adapter so it can forward the row's clicks.
        return new ArtistViewHolder(this, view);
    }

    /**
     * Throws if position is outside the current list.
     */
    public Artist getArtist(final int position) {
        return (Artist) artists.get(position);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ArtistViewHolder artistHolder = (ArtistViewHolder) holder;
        final Artist artist = getArtist(position);
        final Resources res = context.getResources();
        artistHolder.name.setText(artist.getName());
        // For example "2 albums, 1 song".
        artistHolder.counts.setText(
                res.getQuantityString(R.plurals.album_count, artist.getAlbumCount(), artist.getAlbumCount())
                        + ", "
                        + res.getQuantityString(R.plurals.song_count, artist.getSongCount(), artist.getSongCount()));

        // Artist images are keyed by name; the placeholder stays when none is found.
        artistHolder.image.setTag(position);
        // The tag set just above is the row position at bind time.
        ArtistImageLoader.getInstance()
                         .displayWithPlaceholder(
                                 artist.getName(),
                                 artistHolder.image,
                                 thumbnailSize,
                                 thumbnailSize,
                                 DefaultArtistDrawables.getDefaultThumb(context));
    }

    /**
     * The list is kept by reference, not copied, and every row is rebound.
     */
    public void setArtists(final List list) {
        artists = list;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        // A single fixed type, 0, because every row here uses the same layout.
        return 0;
    }
}
