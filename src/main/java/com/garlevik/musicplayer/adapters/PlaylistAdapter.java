/*
 * Lists playlists by name and lets each row either open the playlist through the item-click
 * listener or ask to delete it. Deletion goes through a confirmation dialog whose confirm button
 * hands the playlist id to DeletePlaylistListener.
 */
package com.garlevik.musicplayer.adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Playlist;

import java.util.Collections;
import java.util.List;

public class PlaylistAdapter extends BaseListAdapter {
    /**
     * Each PlaylistViewHolder sets this as it is constructed, so it is null until the first row
     * exists; confirmDelete needs it to build the dialog.
     */
    Context context;
    private List playlists = Collections.emptyList();

    /**
     * The id is read now, so the dialog still deletes the tapped playlist even if the list is
     * replaced while the dialog is open. Cancel has no listener and just closes the dialog.
     */
    void confirmDelete(final int position) {
        final long playlistId = ((Playlist) playlists.get(position)).getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.deletePlaylistConfirm));
        builder.setPositiveButton(R.string.delete, new DeletePlaylistListener(this, playlistId));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(final ViewGroup parent) {
        return createPlaylistHolder(parent);
    }

    public Playlist getPlaylist(final int position) {
        return (Playlist) playlists.get(position);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindPlaylistHolder((PlaylistViewHolder) holder, position);
    }

    public void bindPlaylistHolder(final PlaylistViewHolder holder, final int position) {
        final Playlist playlist = getPlaylist(position);
        holder.name.setText(playlist.getName());
    }

    /**
     * Replaces the list as given and rebinds every row.
     */
    public void setPlaylists(final List list) {
        playlists = list;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public PlaylistViewHolder createPlaylistHolder(final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.playlist_browser_item, parent, false);
        return new PlaylistViewHolder(this, view);
    }
}
