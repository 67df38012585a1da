/*
 * Shows the interstitial through the activity as soon as the ad has loaded, so no separate trigger
 * is needed.
 */
package com.garlevik.musicplayer;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards the ad callback to the activity.
 */
class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
