// Stand-in for the Play services task implementation: it is complete from the start, so listeners run at once.
package d.c.b.b.l;

import java.util.concurrent.Executor;

public final class e0 extends i_2 {

    public final boolean successful;
    public final Object result;

    public e0(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    @Override
    public boolean k() {
        return successful;
    }

    @Override
    public Object h() {
        return result;
    }

    @Override
    public i_2 b(d_2 listener) {
        listener.a(this);
        return this;
    }

    // Adds a success listener, run on the given executor when the task succeeded.
    public i_2 c(Executor executor, final f_2 listener) {
        if (successful) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.b(result);
                }
            });
        }
        return this;
    }
}
