// Stand-in for the licences dialog's licence type: its name (a) and the URL of its full text (b).
package f.a.a.h;

public abstract class l {

    public final String a;
    public final String b;

    protected l(String name, String url) {
        this.a = name;
        this.b = url;
    }
}
