/*
 * Lists songs with title, artist, a bracketed minutes-and-seconds duration and a square album-art
 * thumbnail. The thumbnail edge comes from the art_thumbnail_size dimension and is used for both
 * width and height. The art is requested from the shared loader by album id, with the default
 * thumbnail as placeholder.
 */
package com.garlevik.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.artwork.AlbumArtDefaults;
import com.garlevik.musicplayer.artwork.AlbumArtLoader;
import com.garlevik.musicplayer.model.Song;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SongListAdapter extends BaseListAdapter {
    private final int thumbnailWidth;
    private final int thumbnailHeight;
    private final Context context;
    /**
     * Empty until setSongs is called, so the list shows nothing instead of failing.
     */
    private List songs = Collections.emptyList();

    public SongListAdapter(final Context c) {
        // The dimension is resolved to pixels once here, so every row asks the loader for the same
        // size.
        thumbnailWidth = c.getResources().getDimensionPixelSize(R.dimen.art_thumbnail_size);
        thumbnailHeight = thumbnailWidth;
        context = c;
    }

    /**
     * Takes milliseconds: 125000 gives 125000/60000 = 2 minutes and (125000 % 60000)/1000 = 5
     * seconds, so 2:05. Minutes are not wrapped into hours, so 3725000 gives 62:05, and leftover
     * milliseconds are dropped.
     */
    private String formatDuration(final int duration) {
        return String.format(
                Locale.getDefault(),
                "%d:%02d",
                duration / 60000,
                (duration % 60000) / 1000);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(final ViewGroup parent) {
        return createSongHolder(parent);
    }

    public Song getSong(final int i) {
        return (Song) songs.get(i);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindSongHolder((SongViewHolder) holder, position);
    }

    public void bindSongHolder(final SongViewHolder holder, final int position) {
        final Song song = getSong(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        holder.duration.setText('(' + formatDuration(song.getDuration()) + ')');

        holder.artwork.setTag(position);

        AlbumArtLoader.getInstance()
                      .displayWithPlaceholder(
                              song.getAlbumId(),
                              holder.artwork,
                              thumbnailWidth,
                              thumbnailHeight,
                              AlbumArtDefaults.getDefaultThumb(context));
    }

    /**
     * Stores the given list itself and rebinds every row; getSongs returns that same list.
     */
    public void setSongs(final List list) {
        songs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public SongViewHolder createSongHolder(final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.song_list_item, parent, false);
        return new SongViewHolder(this, view);
    }

    public List getSongs() {
        return songs;
    }
}
