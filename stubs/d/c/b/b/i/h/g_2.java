// Stand-in for the Play Games "achievements screen Intent" call; a is the one instance.
package d.c.b.b.i.h;

public final class g_2 {

    public static final g_2 a = new g_2();
}
