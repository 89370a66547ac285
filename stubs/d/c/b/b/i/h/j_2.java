// Stand-in for the Play Games "unlock achievement" call: achievement id a.
package d.c.b.b.i.h;

public final class j_2 {

    public final String a;

    public j_2(String achievementId) {
        this.a = achievementId;
    }
}
