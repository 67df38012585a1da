/*
 * Shows the interstitial ad through the activity as soon as the ad finishes loading.
 */
package com.garlevik.musicplayer.activities;

import com.google.android.gms.ads.AdListener;

class FullscreenAdListener extends AdListener {
    final EqualizerActivity activity;

    FullscreenAdListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
