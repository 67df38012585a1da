/*
 * Lists an album's songs numbered by their position in the list. The row whose song id equals the
 * player's current song shows a play-state icon in place of its number. The playing state is read
 * from static PlayerService calls at bind time, so rows change only when rebound, which
 * SongAlbumViewHolder triggers shortly after each click.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.model.Song;

import java.util.Collections;
import java.util.List;

public class SongAlbumAdapter extends BaseListAdapter {
    /**
     * Package-visible so RefreshRunnable can size its rebind range; starts empty rather than null.
     */
    List songs = Collections.emptyList();

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(final ViewGroup parent) {
        return createSongAlbumHolder(parent);
    }

    public Song getSong(final int i) {
        return (Song) songs.get(i);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindSongAlbumHolder((SongAlbumViewHolder) holder, position);
    }

    public void bindSongAlbumHolder(final SongAlbumViewHolder holder, final int position) {
        final Song song = getSong(position);
        holder.title.setText(song.getTitle());
        // Numbers come from list order, not track metadata: the third song in the list shows 3.
        holder.trackNumber.setText(String.valueOf(position + 1));

        if (song.getId() == PlayerService.getCurrentSongId()) {
            // While playing, the row shows the musicplayer_play drawable; otherwise it shows the
            // pause drawable. In both cases the number is hidden but keeps its space.
            if (PlayerService.isPlaying()) {
                holder.trackNumber.setVisibility(View.INVISIBLE);
                holder.playButton.setImageResource(R.drawable.musicplayer_play);
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.trackNumber.setVisibility(View.INVISIBLE);
                holder.playButton.setImageResource(R.drawable.ic_pause_list_song_album);
                holder.playButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Both visibilities are reset here because recycled rows may still carry the
            // current-song state.
            holder.playButton.setVisibility(View.INVISIBLE);
            holder.trackNumber.setVisibility(View.VISIBLE);
        }
    }

    public void setSongs(final List list) {
        songs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public SongAlbumViewHolder createSongAlbumHolder(final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.song_album_list_item, parent, false);
        return new SongAlbumViewHolder(this, view);
    }

    public List getSongs() {
        return songs;
    }
}
