// Stand-in for the Play services task executors: MAIN_THREAD runs each task callback at once on the calling thread.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
