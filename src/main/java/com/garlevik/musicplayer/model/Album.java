/*
 * Immutable value holding one album's id, name, artist, earliest year and song count as the album
 * loader reads them.
 */
package com.garlevik.musicplayer.model;

public class Album {

    private final long id;
    private final String name;
    private final String artist;
    private final int minYear;
    private final int songCount;

    public Album(long id, String name, String artist, int minYear, int songCount) {
        this.id = id;
        // A null name or artist is stored as "<unknown>", so getName and getArtist never return
        // null.
        this.name = name == null ? "<unknown>" : name;
        this.artist = artist == null ? "<unknown>" : artist;
        this.minYear = minYear;
        this.songCount = songCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public int getMinYear() {
        return minYear;
    }

    public int getSongCount() {
        return songCount;
    }
}
