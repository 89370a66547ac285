// Stand-in for the ads SDK mediation adapter marker interface.
package d.c.b.b.a.z;

public interface b_2 {
}
