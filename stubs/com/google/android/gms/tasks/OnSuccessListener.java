// Stand-in for the Play services task success-listener, given the task's result.
package d.c.b.b.l;

public interface f_2 {
    void b(Object result);
}
