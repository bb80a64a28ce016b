// Stand-in for the ad SDK's AdListener, which is not served: only the callback the app overrides.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdListener, this stub has no load callbacks such as onAdLoaded.
 */
public abstract class AdListener {

    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
