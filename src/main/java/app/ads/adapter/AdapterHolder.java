/*
 * Holds one ad view adapter in a final field that the constructor sets.
 */
package app.ads.adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdapterHolder implements d.c.b.b.a.z.b_2 {
    public final AbstractAdViewAdapter adapter;

    public AdapterHolder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }
}
