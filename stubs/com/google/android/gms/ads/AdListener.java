// Stand-in for the ads SDK ad listener: a() = ad closed; e() and g() are other ad events the stand-in never has.
package d.c.b.b.a;

public abstract class c_2 {

    public void a() {
    }

    public void e() {
    }

    public void g() {
    }
}
