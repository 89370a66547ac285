// Stand-in for the ads SDK ad manager: e is where its ad metadata comes from (none until set).
package d.c.b.b.i.a;

public class ck2 {

    public mi2 e;
}
