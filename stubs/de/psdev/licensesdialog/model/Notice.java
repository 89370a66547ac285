// Stand-in for the licences dialog's notice: a library's name, URL, copyright and licence.
package de.psdev.licensesdialog.model;

import f.a.a.h.l;

public class Notice {

    public final String a;
    public final String b;
    public final String c;
    public final l d;

    public Notice(String name, String url, String copyright, l license) {
        this.a = name;
        this.b = url;
        this.c = copyright;
        this.d = license;
    }
}
