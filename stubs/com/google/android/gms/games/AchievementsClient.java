// Stand-in for the Play Games API client type handed out by d.c.b.b.h.b_2.
package d.c.b.b.h;

public abstract class a {
}
