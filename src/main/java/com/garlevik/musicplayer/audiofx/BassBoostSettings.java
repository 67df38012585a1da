/*
 * Holds the bass boost enabled flag and strength cached between sessions.
 */
package com.garlevik.musicplayer.audiofx;

class BassBoostSettings {
	public boolean enabled;
	public short strength;
}
