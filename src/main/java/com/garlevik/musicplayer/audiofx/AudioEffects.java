/*
 * Keeps one bass boost and one equalizer for an audio session, with their settings cached in
 * static fields that outlive each pair of effects. loadSettings fills the cache from the
 * "audioeffects" preferences and should run before initEffects, which rebuilds both effects for a
 * session id and reapplies the cache. Setters update the live effect and the cache together.
 * Getters fall back to the cache, zero, null or an empty array when no equalizer exists, and
 * saveSettings writes the live state back to preferences.
 */
package com.garlevik.musicplayer.audiofx;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import com.garlevik.musicplayer.R;

public class AudioEffects {
	private static final BassBoostSettings bassBoostSettings = new BassBoostSettings();
	private static final EqualizerSettings equalizerSettings = new EqualizerSettings();
	private static Equalizer equalizer;
	private static BassBoost bassBoost;
	/**
	 * True when bands were set by hand or the saved preset is -1. Saved levels are then applied
	 * instead of a preset, and -1 is saved as the preset.
	 */
	private static boolean bandsCustomized;

	public static void release() {
		if (bassBoost != null) {
			bassBoost.release();
			bassBoost = null;
		}

		if (equalizer != null) {
			equalizer.release();
			equalizer = null;
		}
	}

	private static void createBassBoost(int id) {
		// Releasing first keeps a single bass boost alive across repeated initEffects calls.
		if (bassBoost != null) {
			bassBoost.release();
			bassBoost = null;
		}

		bassBoost = new BassBoost(0, id);
		bassBoost.setEnabled(bassBoostSettings.enabled);
		final short strength = bassBoostSettings.strength;
		// Strengths outside BassBoost's 0 to 1000 range are not applied to the new effect.
		if (strength >= 0 && strength <= 1000)
			bassBoost.setStrength(strength);
	}

	public static void loadSettings(Context context) {
		SharedPreferences preferences = context
				.getSharedPreferences("audioeffects",
						Context.MODE_PRIVATE);

		// Both readers use the same "enabled" key, so the two effects start with one shared flag.
		readBassBoostSettings(preferences);
		readEqualizerSettings(preferences);
	}

	public static void initEffects(Context context, int id) {
		SharedPreferences preferences = context
				.getSharedPreferences("audioeffects",
						Context.MODE_PRIVATE);
		createBassBoost(id);
		createEqualizer(preferences, id);
	}

	private static void readBassBoostSettings(SharedPreferences preferences) {
		bassBoostSettings.enabled = preferences.getBoolean("enabled", false);
		bassBoostSettings.strength = (short) preferences.getInt("bassboost", 0);
	}

	private static void createEqualizer(SharedPreferences preferences, int id) {
		if (equalizer != null) {
			equalizer.release();
			equalizer = null;
		}

		equalizer = new Equalizer(0, id);
		equalizer.setEnabled(equalizerSettings.enabled);
		// The preset is applied before the band loop, so on later builds the cached levels
		// overwrite it. usePreset also clears bandsCustomized.
		if (!bandsCustomized)
			usePreset(equalizerSettings.preset);

		equalizerSettings.bandCount = equalizer.getNumberOfBands();

		if (!equalizerSettings.loaded) {
			equalizerSettings.levels = new short[equalizerSettings.bandCount];
		}

		for (short i = 0; i < equalizerSettings.bandCount; i++) {
			/* Read settings from preferences only once */
			if (!equalizerSettings.loaded) {
				// A missing key defaults to the band's current level, which is the preset's level
				// when one was just applied, so the cache matches the effect.
				short value = (short) preferences.getInt("level" + i,
						equalizer.getBandLevel(i));

				equalizerSettings.levels[i] = value;

				// Saved levels are pushed only for custom settings; otherwise the preset already
				// set them.
				if (bandsCustomized)
					equalizer.setBandLevel(i, value);
			} else {
				equalizer.setBandLevel(i, equalizerSettings.levels[i]);
			}
		}

		equalizerSettings.loaded = true;
	}

	public static void setBassBoostStrength(short strength) {
		bassBoostSettings.strength = strength;

		if (bassBoost != null) {
			bassBoost.setStrength(strength);
		}
	}

	public static void setBandLevel(short band, short level) {
		bandsCustomized = true;

		// The cache changes only for bands it covers, and preset -1 marks the settings as custom.
		if (equalizerSettings.levels.length > band) {
			equalizerSettings.preset = -1;
			equalizerSettings.levels[band] = level;
		}

		if (equalizer != null) {
			equalizer.setBandLevel(band, level);
		}
	}

	public static void setEnabled(boolean enabled) {
		// Acts only when both effects exist; otherwise neither the effects nor the cache change.
		if (equalizer != null && bassBoost != null) {
			bassBoost.setEnabled(enabled);
			equalizer.setEnabled(enabled);
			// Kept for the effects rebuilt on the next audio session.
			bassBoostSettings.enabled = equalizerSettings.enabled = enabled;
		}
	}

	public static short getBassBoostStrength() {
		return bassBoostSettings.strength;
	}

	public static short getBandLevel(short band) {
		// The cache is used only when there is no equalizer and settings have been loaded once;
		// otherwise the live equalizer is asked.
		if (equalizer == null && equalizerSettings.loaded
				&& equalizerSettings.levels.length > band) {
			return equalizerSettings.levels[band];
		} else {
			assert equalizer != null;
			return equalizer.getBandLevel(band);
		}
	}

	private static void readEqualizerSettings(SharedPreferences preferences) {
		equalizerSettings.enabled = preferences.getBoolean("enabled", false);
		equalizerSettings.preset = (short) preferences.getInt("preset", -1);

		// A saved preset of -1 means custom levels, so no preset is applied on the next build.
		if (equalizerSettings.preset == -1) {
			bandsCustomized = true;
		}
	}

	public static String[] getPresetNames(Context context) {
		String[] presetNames;

		if (equalizer == null) {
			presetNames = new String[0];
		} else {
			final short numberOfPresets = equalizer.getNumberOfPresets();

			// Slot 0 holds the custom string resource and each preset i moves to slot i + 1,
			// matching getCurrentPresetIndex.
			presetNames = new String[numberOfPresets + 1];
			presetNames[0] = context.getResources().getString(R.string.custom);
			for (short i = 0; i < numberOfPresets; i++) {
				presetNames[i + 1] = equalizer.getPresetName(i);
			}
		}

		return presetNames;
	}

	public static void saveSettings(Context context) {
		// Saves only while both effects are alive. Band levels and the enabled flag come from the
		// live equalizer, not the cache.
		if (equalizer != null && bassBoost != null) {
			final SharedPreferences.Editor editor = context.getSharedPreferences(
					"audioeffects", Context.MODE_PRIVATE).edit();

			editor.putInt("bassboost", bassBoostSettings.strength);
			editor.putInt("preset", bandsCustomized ? -1 : equalizer
					.getCurrentPreset());
			final short numberOfBands = equalizer.getNumberOfBands();
			for (short i = 0; i < numberOfBands; i++) {
				final short level = equalizer.getBandLevel(i);
				editor.putInt("level" + i, level);
			}

			editor.putBoolean("enabled", equalizer.getEnabled());
			editor.apply();
		}
	}

	/**
	 * Does nothing without an equalizer. The custom flag is cleared only when a preset is actually
	 * applied. The preset and its levels are remembered for the effects rebuilt on the next audio
	 * session.
	 */
	public static void usePreset(short preset) {
		if (equalizer != null) {
			bandsCustomized = false;
			equalizer.usePreset(preset);
			equalizerSettings.preset = preset;
			// Levels are copied only once the cache is loaded, because before the first build
			// finishes the array is not yet sized.
			for (short i = 0; equalizerSettings.loaded && i < equalizerSettings.levels.length; i++)
				equalizerSettings.levels[i] = equalizer.getBandLevel(i);
		}
	}

	public static short[] getBandLevelRange() {
		return equalizer == null ? null : equalizer.getBandLevelRange();
	}

	public static int getCenterFreq(short band) {
		return equalizer == null ? 0 : equalizer.getCenterFreq(band);
	}

	public static boolean isEnabled() {
		return equalizer == null ? equalizerSettings.enabled : equalizer
				.getEnabled();
	}

	public static int getCurrentPresetIndex() {
		// Example: custom settings give 0, and equalizer preset 2 gives 3, which is the slot of
		// its name in getPresetNames.
		return equalizer == null || bandsCustomized ? 0 : equalizer
				.getCurrentPreset() + 1;
	}

	public static short getNumberOfBands() {
		return equalizer == null ? 0 : equalizer.getNumberOfBands();
	}
}
