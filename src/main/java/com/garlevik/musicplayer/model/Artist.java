package com.garlevik.musicplayer.model;

/**
 * Immutable artist summary with its album and song counts.
 */
public class Artist {

    private final long id;
    private final String name;
    private final int albumCount;
    private final int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        // A null name becomes "<unknown>", so getName never returns null.
        this.name = name == null ? "<unknown>" : name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getSongCount() {
        return songCount;
    }
}
