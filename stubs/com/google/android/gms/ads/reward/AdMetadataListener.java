// Stand-in for the ads SDK metadata listener: c() = the ad metadata changed.
package d.c.b.b.a.z;

public abstract class a {

    public abstract void c();
}
