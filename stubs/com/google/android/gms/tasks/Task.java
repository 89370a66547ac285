// Stand-in for the Play services Task: k() = successful, h() = result, b(listener) = add complete listener.
package d.c.b.b.l;

public abstract class i_2 {

    public abstract boolean k();

    public abstract Object h();

    public abstract i_2 b(d_2 listener);
}
