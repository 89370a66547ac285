// Stand-in for the Play services task implementation: it is complete from the start, so listeners run at once.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class CompletedTask<TResult> extends Task<TResult> {

    public final boolean successful;
    public final TResult result;

    public CompletedTask(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public TResult getResult() {
        return result;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    // Adds a success listener, run on the given executor when the task succeeded.
    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, final OnSuccessListener<? super TResult> listener) {
        if (successful) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }
}
