// Stand-in for the ads SDK ad listener: the ad events; the stand-in only ever has onAdClosed().
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
