// Stand-in for the ads SDK interstitial: there is no ad to show, so show() reports "closed" at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ck2;

public class InterstitialAd {

    // Its ad manager.
    public final ck2 adManager = new ck2();
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
