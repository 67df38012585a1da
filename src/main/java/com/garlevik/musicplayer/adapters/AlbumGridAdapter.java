/*
 * Binds a list of albums to grid cells in a RecyclerView. Each cell shows the album name, the
 * artist name in the full-size layout, and artwork requested from the shared art loader at the
 * size given to the constructor, with a default image as placeholder. AlbumViewHolder reads the
 * layout resource chosen here when a holder is built, and binding reads it again, so both must see
 * the same value.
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
import com.garlevik.musicplayer.model.Album;

import java.util.Collections;
import java.util.List;

public class AlbumGridAdapter extends ClickableAdapter {
    private final int width;
    private final int height;
    private final Context context;
    /**
     * Starts with the full layout; useSmallLayout switches to the small one, which has no artist
     * text.
     */
    int layoutRes = R.layout.album_grid_item;
    /**
     * Empty until setAlbums is called, so the grid shows no items rather than failing on a null
     * list.
     */
    private List albums = Collections.emptyList();

    public AlbumGridAdapter(final Context context, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.context = context;
    }

    public AlbumViewHolder createAlbumHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(layoutRes, parent, false);
        return new AlbumViewHolder(this, view);
    }

    public Album getAlbum(final int position) {
        return (Album) albums.get(position);
    }

    /**
     * Call this before the first holder is created, because the holder decides which views to look
     * up and make clickable from this same field.
     */
    public void useSmallLayout() {
        layoutRes = R.layout.small_album_grid_item;
    }

    public void bindAlbumHolder(final AlbumViewHolder holder, final int position) {
        final Album album = (Album) albums.get(position);
        holder.albumName.setText(album.getName());

        if (layoutRes != R.layout.small_album_grid_item) {
            holder.artistName.setText(album.getArtist());
        }

        holder.artwork.setTag(position);
        AlbumArtLoader.getInstance()
                      .displayWithPlaceholder(
                              album.getId(),
                              holder.artwork,
                              width,
                              height,
                              AlbumArtDefaults.getDefaultImage(context));
    }

    public void setAlbums(final List list) {
        albums = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindAlbumHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createAlbumHolder(parent, viewType);
    }
}
