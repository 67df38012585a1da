/*
 * Caches equalizer flag, preset, band count and levels; loaded marks levels read.
 */
package com.garlevik.musicplayer.audiofx;

class EqualizerSettings {
	public boolean enabled;
	public short preset;
	public boolean loaded = false;
	public short bandCount;
	public short[] levels;
}
