/*
 * Merges three loader result lists into one RecyclerView sequence by index ranges: artists first,
 * then albums, then songs. Each setter replaces one list and notifies a full change, which also
 * drives ResultsDataObserver. Rows are bound with text and with artwork requested from the image
 * loaders. Clicks come back through SearchResultHolder to onItemClick, which ends SearchActivity
 * with an action string and a Bundle of the chosen item's fields.
 */
package com.garlevik.musicplayer.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.artwork.AlbumArtDefaults;
import com.garlevik.musicplayer.artwork.AlbumArtLoader;
import com.garlevik.musicplayer.artwork.ArtistImageLoader;
import com.garlevik.musicplayer.artwork.DefaultArtistDrawables;
import com.garlevik.musicplayer.model.Album;
import com.garlevik.musicplayer.model.Artist;
import com.garlevik.musicplayer.model.Song;

import java.util.Collections;
import java.util.List;

/**
 * The search results in one list: the artists first, then the albums, then the songs. A choice is
 * handed back to MainActivity through the activity result, with the keys its parse methods read.
 */
class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * The view types follow the section order. getItemViewType derives them from the position, and
     * onCreateViewHolder uses SONG to decide whether the menu button shows.
     */
    private static final int ARTIST = 0;
    private static final int ALBUM = 1;
    private static final int SONG = 2;

    final SearchActivity activity;
    /**
     * Each list starts empty, so getItemCount and getItemViewType work before any loader has
     * delivered.
     */
    private List artists = Collections.emptyList();
    private List albums = Collections.emptyList();
    private List songs = Collections.emptyList();

    SearchResultsAdapter(final SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied. notifyDataSetChanged rebinds every row and fires
     * the registered data observer.
     */
    void setArtists(final List list) {
        artists = list;
        notifyDataSetChanged();
    }

    void setAlbums(final List list) {
        albums = list;
        notifyDataSetChanged();
    }

    void setSongs(final List list) {
        songs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return artists.size() + albums.size() + songs.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // With 2 artists, 3 albums and 4 songs, positions 0–1 are ARTIST, 2–4 are ALBUM (since 4 <
        // 2 + 3), and 5–8 are SONG.
        if (position < artists.size()) {
            return ARTIST;
        }
        return position < artists.size() + albums.size() ? ALBUM : SONG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        // Only a song has a menu.
        view.findViewById(R.id.menu_button).setVisibility(viewType == SONG ? View.VISIBLE : View.GONE);
        return new SearchResultHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SearchResultHolder holder = (SearchResultHolder) viewHolder;
        final int size = activity.thumbnailSize;
        // The artwork loaders compare this tag on delivery, so a recycled row keeps its own image.
        holder.artwork.setTag(position);
        switch (getItemViewType(position)) {
            case ARTIST:
                final Artist artist = (Artist) artists.get(position);
                holder.title.setText(artist.getName());
                holder.subtitle.setText(R.string.artist);
                ArtistImageLoader.getInstance().displayWithPlaceholder(artist.getName(), holder.artwork, size, size, DefaultArtistDrawables.getDefaultThumb(activity));
                break;
            case ALBUM:
                // The album index is offset by the artist count. For example, position 3 with 2
                // artists reads albums[1].
                final Album album = (Album) albums.get(position - artists.size());
                holder.title.setText(album.getName());
                holder.subtitle.setText(activity.getString(R.string.album) + " · " + album.getArtist());
                AlbumArtLoader.getInstance().displayWithPlaceholder(album.getId(), holder.artwork, size, size, AlbumArtDefaults.getDefaultThumb(activity));
                break;
            default:
                final Song song = getSong(position);
                holder.title.setText(song.getTitle());
                holder.subtitle.setText(song.getArtist());
                AlbumArtLoader.getInstance().displayWithPlaceholder(song.getAlbumId(), holder.artwork, size, size, AlbumArtDefaults.getDefaultThumb(activity));
        }
    }

    /**
     * Subtracts both earlier sections. With 2 artists and 3 albums, position 5 reads songs[0].
     */
    private Song getSong(final int position) {
        return (Song) songs.get(position - artists.size() - albums.size());
    }

    /**
     * A tap on a row shows the artist or the album, or plays the song; the menu button opens the
     * song's menu.
     */
    void onItemClick(final int position, final View view) {
        switch (getItemViewType(position)) {
            case ARTIST:
                final Artist artist = (Artist) artists.get(position);
                final Bundle artistArgs = new Bundle();
                // These key strings are the contract with whoever reads the activity result, so
                // they must stay in step with that reader.
                artistArgs.putLong("artist_id", artist.getId());
                artistArgs.putString("artist_name", artist.getName());
                artistArgs.putInt("album_count", artist.getAlbumCount());
                artistArgs.putInt("track_count", artist.getSongCount());
                activity.finishWithResult("show_artist", artistArgs);
                break;
            case ALBUM:
                final Album album = (Album) albums.get(position - artists.size());
                final Bundle albumArgs = new Bundle();
                albumArgs.putLong("id", album.getId());
                albumArgs.putString("name", album.getName());
                albumArgs.putString("artist", album.getArtist());
                // Only the album's earliest year is passed, under the key "year".
                albumArgs.putInt("year", album.getMinYear());
                albumArgs.putInt("track_count", album.getSongCount());
                activity.finishWithResult("show_album", albumArgs);
                break;
            default:
                final Song song = getSong(position);
                // The holder forwards both the row and its menu button. The clicked view's id
                // tells them apart, and only song rows show the button.
                if (view.getId() == R.id.menu_button) {
                    final PopupMenu menu = new PopupMenu(activity, view);
                    menu.inflate(R.menu.search_song);
                    // The listener keeps this Song object, so the menu acts on the row that opened
                    // it.
                    menu.setOnMenuItemClickListener(new SongMenuListener(activity, song));
                    menu.show();
                } else {
                    activity.finishWithResult("play_song", songArgs(song));
                }
        }
    }

    /**
     * Shared with SongMenuListener, so play, queue and play-next all hand back the same seven keys
     * in a new Bundle.
     */
    static Bundle songArgs(final Song song) {
        final Bundle args = new Bundle();
        args.putLong("song_id", song.getId());
        args.putString("song_title", song.getTitle());
        args.putString("song_artist", song.getArtist());
        args.putString("song_album", song.getAlbum());
        args.putLong("song_album_id", song.getAlbumId());
        args.putInt("song_track_number", song.getTrack());
        args.putInt("song_duration", song.getDuration());
        return args;
    }
}
