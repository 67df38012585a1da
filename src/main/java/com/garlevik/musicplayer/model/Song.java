/*
 * Track data passed between the loaders and the queue database. Every field except genre is fixed
 * at construction; genre is set afterwards through setGenre.
 */
package com.garlevik.musicplayer.model;

public class Song {

    private final long id;
    private final String title;
    private final String artist;
    private final String album;
    private final long albumId;
    private final int track;
    private final int duration;
    /**
     * The constructor does not set this field, so it stays null until setGenre is called; the
     * queue database stores it and restores it.
     */
    private String genre;

    public Song(long id, String title, String artist, String album, long albumId, int track, int duration) {
        this.id = id;
        // A null title, artist or album becomes "<unknown>", so those getters never return null.
        this.title = title == null ? "<unknown>" : title;
        this.artist = artist == null ? "<unknown>" : artist;
        this.album = album == null ? "<unknown>" : album;
        this.albumId = albumId;
        this.track = track;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getAlbum() {
        return album;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getTrack() {
        return track;
    }

    public String getGenre() {
        return genre;
    }

    public int getDuration() {
        return duration;
    }

}
