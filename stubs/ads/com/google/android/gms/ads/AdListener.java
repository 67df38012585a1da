// Stand-in for the ads library (com.google.android.gms.ads): no ads are served here.
package com.google.android.gms.ads;

/** Told when an ad has loaded, which never happens here. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
