// Stand-in for the ads library (com.google.android.gms.ads): no ads are served here.
package com.google.android.gms.ads;

/** The banner size the app asks for. */
public class AdSize {
    public static final AdSize g = new AdSize();
}
