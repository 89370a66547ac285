/*
 * Reacts to a metadata change on the wrapped adapter by reading a metadata Bundle and handing it
 * on. It acts only when both zzb and zza return non-null for the adapter. The Bundle comes from
 * M1() on the adManager's e field. It falls back to an empty Bundle when e is null or the call
 * throws. The Bundle then goes to U on the a field of the zza object, cast to lg, after a
 * main-thread check.
 */
package app.ads.adapter;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.ads.ck2;
import com.google.android.gms.internal.ads.lg;
import com.google.android.gms.internal.ads.mi2;

public final class MetadataForwarder extends AdMetadataListener {
    public final AbstractAdViewAdapter adapter;

    public MetadataForwarder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        if(AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
            ck2 adManager = AbstractAdViewAdapter.zzb(adapter).adManager;
            Bundle metadataBundle;
            // Labeled so that a successful read can break past the empty-Bundle fallback below.
            fetchMetadata: {
                try {
                    // Keeps the checked RemoteException catch legal
                    if(false) {
                        throw (RemoteException) null;
                    }
                    mi2 metadataSource = adManager.e;
                    if(metadataSource != null) {
                        metadataBundle = metadataSource.M1();
                        break fetchMetadata;
                    }
                } catch(RemoteException e) {
                    d.c.b.b.c.a.l3("#007 Could not call remote method.", e);
                }
                // Reached when e is null or M1() threw, so the listener gets an empty Bundle
                // instead of nothing.
                metadataBundle = new Bundle();
            }

            lg adListener = (lg) AbstractAdViewAdapter.zza(this.adapter);
            // Throws if called off the main thread, before anything is logged or forwarded.
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            d.c.b.b.c.a.q3("Adapter called onAdMetadataChanged.");
            try {
                if(false) {
                    throw (RemoteException) null;
                }
                adListener.a.U(metadataBundle);
            } catch(RemoteException e) {
                d.c.b.b.c.a.l3("#007 Could not call remote method.", e);
            }
        }
    }
}
