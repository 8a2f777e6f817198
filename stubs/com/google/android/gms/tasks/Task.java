// Stand-in for Google Play services' task type: a result that completes later.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {

    private static Handler mainHandler;

    private final List<Runnable> whenDone = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** True once the task has completed without an exception. */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result, or null while running or after a failure. */
    public synchronized T getResult() {
        // Play services' Task throws here rather than giving null.
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Runs the continuation on the executor once this task completes; its task becomes the returned one. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        Task<R> next = new Task<>();
        runWhenDone(() -> executor.execute(() -> {
            try {
                next.completeFrom(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next;
    }

    /** Runs the continuation on this task's result once it succeeds; a failure passes on unchanged. */
    public <R> Task<R> onSuccessTask(SuccessContinuation<? super T, R> continuation) {
        Task<R> next = new Task<>();
        // Runs on the completing thread; Play services runs onSuccessTask on the main thread.
        runWhenDone(() -> {
            if (!isSuccessful()) {
                next.setException(getException());
                return;
            }
            try {
                next.completeFrom(continuation.then(getResult()));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /** Calls the listener on the main thread once this task completes. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        runWhenDone(() -> main().post(() -> listener.onComplete(this)));
        return this;
    }

    void setResult(T value) {
        finish(value, null);
    }

    void setException(Exception e) {
        finish(null, e);
    }

    private void completeFrom(Task<T> source) {
        source.runWhenDone(() -> finish(source.getResult(), source.getException()));
    }

    private void finish(T value, Exception e) {
        List<Runnable> actions;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            actions = new ArrayList<>(whenDone);
            whenDone.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }

    void runWhenDone(Runnable action) {
        synchronized (this) {
            if (!complete) {
                whenDone.add(action);
                return;
            }
        }
        action.run();
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
