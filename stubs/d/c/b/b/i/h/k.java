// Stand-in for the Play Games "increment achievement" call: achievement id a, by b steps.
package d.c.b.b.i.h;

public final class k {

    public final String a;
    public final int b;

    public k(String achievementId, int steps) {
        this.a = achievementId;
        this.b = steps;
    }
}
