/*
 * Orders playlists by name with a Collator for the default locale at PRIMARY strength, so
 * differences of case alone do not change the order; "rock" and "Rock" compare as equal.
 */
package com.garlevik.musicplayer.dialogs;

import com.garlevik.musicplayer.model.Playlist;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class PlaylistNameComparator implements Comparator<Playlist> {

    final PlaylistLoaderCallbacks owner;
    PlaylistNameComparator(PlaylistLoaderCallbacks callbacks) {
        this.owner = callbacks;
    }
    public int compareByName(final Playlist playlist1, final Playlist playlist2) {
        // A new collator is made on every comparison, so a change to the default locale applies to
        // the next sort.
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(playlist1.getName(), playlist2.getName());
    }
    @Override
    public int compare(Playlist p1, Playlist p2) {
        return compareByName(p1, p2);
    }
}
