// Stand-in for the ads SDK ad manager: e is where its ad metadata comes from (none until set).
package com.google.android.gms.internal.ads;

public class ck2 {

    public mi2 e;
}
