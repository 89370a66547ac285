// Stand-in for the ads SDK metadata listener: onAdMetadataChanged() = the ad metadata changed.
package com.google.android.gms.ads.reward;

public abstract class AdMetadataListener {

    public abstract void onAdMetadataChanged();
}
