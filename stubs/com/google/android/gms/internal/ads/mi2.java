// Stand-in for the ads SDK ad metadata holder: U(bundle) stores the metadata, M1() returns it.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class mi2 {

    private Bundle metadata = new Bundle();

    public Bundle M1() {
        return metadata;
    }

    public void U(Bundle metadata) {
        this.metadata = metadata;
    }
}
