/*
 * Builds the equalizer screen from the current AudioEffects state and wires each control to a
 * listener that writes changes back. onCreate starts an interstitial ad load, styles the action
 * bar, then creates the bass boost slider, one slider per band, the band labels and the presets
 * spinner. The on/off switch lives in the options menu, which may be created after onCreate, so
 * setupSwitch is called from both places and switchInitialized lets only the first call with a
 * switch present wire it. Current settings are saved on every pause.
 */
package com.garlevik.musicplayer.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevik.musicplayer.R;
import com.garlevik.musicplayer.audiofx.AudioEffects;
import com.google.android.gms.ads.AdRequest;

public class EqualizerActivity extends AppCompatActivity {
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    // Reference to the on/off switch in the options menu.
    private SwitchCompat enableSwitch;

    /**
     * Also moved to its first entry by BandSliderListener when a band is changed by hand.
     */
    Spinner presetsSpinner;

    // Indicates whether setupSwitch() has been called after the switch was created:
    private boolean switchInitialized;

    /**
     * Make sure the switch and its listener are initialized.
     */
    private void setupSwitch() {
        // The switch is null until onCreateOptionsMenu has run, so the early call from
        // setupControls may do nothing.
        if (!switchInitialized && enableSwitch != null) {
            // The checked state is set before the listener is attached, so this initial value is
            // not written back to AudioEffects.
            enableSwitch.setChecked(AudioEffects.isEnabled());
            enableSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(this));
            switchInitialized = true;
        }
    }

    private void setupControls() {
        setupSwitch();
        setupBassBoost();
        // Must run before updateBandLabels, which finds each band view by its child index.
        setupBands();
        updateBandLabels();
        setupPresets();
    }

    private void setupPresets() {
        // PresetSelectListener treats spinner position 0 as the custom entry and position n as
        // preset n-1.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AudioEffects.getPresetNames(this));
        presetsSpinner = (Spinner) findViewById(R.id.presets_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetsSpinner.setAdapter(adapter);
        presetsSpinner.setSelection(AudioEffects.getCurrentPresetIndex());
        presetsSpinner.setOnItemSelectedListener(new PresetSelectListener(this));
    }

    private void setupBassBoost() {
        final SeekBar bassBoostSlider = (SeekBar) findViewById(R.id.bassboost_slider);
        assert bassBoostSlider != null;
        bassBoostSlider.setMax(1000);
        bassBoostSlider.setProgress(AudioEffects.getBassBoostStrength());
        bassBoostSlider.setOnSeekBarChangeListener(new BassBoostListener(this));
    }

    private void setupBands() {
        final ViewGroup layout = (ViewGroup) findViewById(R.id.equalizer_layout);
        final short[] bandLevelRange = AudioEffects.getBandLevelRange();
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f);
        final short numberOfEqualizerBands = AudioEffects.getNumberOfBands();
        for (short i = 0; i < numberOfEqualizerBands; i++) {
            final View equalizerBand = getLayoutInflater().inflate(R.layout.equalizer_slider, layout, false);
            final SeekBar bandSlider = (SeekBar) equalizerBand.findViewById(R.id.seek_bar);
            assert bandLevelRange != null;
            bandSlider.setMax(bandLevelRange[1] - bandLevelRange[0]);
            // Autoboxed to Short, which is the type BandSliderListener casts the tag back to.
            bandSlider.setTag(i);
            final TextView bandLevel = (TextView) equalizerBand.findViewById(R.id.level);
            bandSlider.setOnSeekBarChangeListener(new BandSliderListener(this, bandLevelRange, bandLevel));
            assert layout != null;
            // Adding at index i keeps band i at child index i, as updateBandLabels expects.
            layout.addView(equalizerBand, i, layoutParams);
        }
    }

    /**
     * Reloads every band's frequency text, slider position and level text from AudioEffects;
     * PresetSelectListener calls it after each selection.
     */
    final void updateBandLabels() {
        final ViewGroup layout = (ViewGroup) findViewById(R.id.equalizer_layout);
        final short[] bandLevelRange = AudioEffects.getBandLevelRange();
        final short numberOfEqualizerBands = AudioEffects.getNumberOfBands();
        for (short i = 0; i < numberOfEqualizerBands; i++) {
            assert layout != null;
            final View equalizerBand = layout.getChildAt(i);
            final TextView bandFrequency = (TextView) equalizerBand.findViewById(R.id.frequency);
            final TextView bandLevel = (TextView) equalizerBand.findViewById(R.id.level);
            final SeekBar bandSlider = (SeekBar) equalizerBand.findViewById(R.id.seek_bar);
            final int frequency = AudioEffects.getCenterFreq(i);
            // Below 1000000 the value is divided by 1000, otherwise by 1000000: 60000 shows 60Hz
            // and 14000000 shows 14kHz.
            if (frequency < 1000000) {
                bandFrequency.setText((frequency / 1000) + "Hz");
            }
            else {
                bandFrequency.setText((frequency / 1000000)+ "kHz");
            }
            final short level = AudioEffects.getBandLevel(i);
            // Inverse of BandSliderListener's mapping: level -500 with minimum -1500 gives
            // progress 1000; a null range uses offset 0.
            bandSlider.setProgress(level - (bandLevelRange != null ? bandLevelRange[0] : 0));
            bandLevel.setText(((level > 0) ? "+" : "") + (level / 100) + "dB");
        }
    }

    /**
     * Creates a new interstitial on each call and requests an ad; FullscreenAdListener shows it as
     * soon as it loads.
     */
    void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new FullscreenAdListener(this));
    }

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        try {
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Context context = getApplicationContext();
        final int primaryColor = ContextCompat.getColor(context, R.color.colorPrimary_0);
        final int accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        final String equalizerTitle = context.getString(R.string.equalizer);
        final ColorDrawable actionBarBackground = new ColorDrawable(primaryColor);

        final ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setBackgroundDrawable(actionBarBackground);
        // The title is wrapped in a font tag carrying the accent color's int value and parsed with
        // Html.fromHtml.
        actionBar.setTitle(Html.fromHtml("<font color='" + accentColor + "'>" + equalizerTitle + "</font>"));

        switchInitialized = false;
        setupControls();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.equalizer, menu);

        final MenuItem item = menu.findItem(R.id.action_switch);
        // The switch is the menu item's action view, so it only exists once the menu is inflated.
        enableSwitch = (SwitchCompat) MenuItemCompat.getActionView(item).findViewById(R.id.switch_button);
        setupSwitch();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remember current settings:
        AudioEffects.saveSettings(this);
    }
}
