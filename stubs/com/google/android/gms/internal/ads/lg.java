// Stand-in for the ads SDK mediation listener: a receives the ad metadata handed on by the adapter.
package com.google.android.gms.internal.ads;

public class lg {

    public final mi2 a = new mi2();
}
