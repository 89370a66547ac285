// Stand-in for the Play services task executors: a runs each task callback at once on the calling thread.
package d.c.b.b.l;

import java.util.concurrent.Executor;

public final class k {

    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
