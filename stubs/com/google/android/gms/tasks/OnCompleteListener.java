// Stand-in for the Play services task complete-listener.
package d.c.b.b.l;

public interface d_2 {
    void a(i_2 task);
}
