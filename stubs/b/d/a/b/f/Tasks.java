// Stand-in for the remote-config service's task helpers: make tasks from work, values and other tasks.
package b.d.a.b.f;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class Tasks {

    /** Runs the callable on the executor; the task completes with its result or exception. */
    public static <T> h<T> call(Executor executor, Callable<T> callable) {
        h<T> task = new h<>();
        executor.execute(() -> {
            T value;
            try {
                value = callable.call();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(value);
        });
        return task;
    }

    public static <T> h<T> forResult(T value) {
        h<T> task = new h<>();
        task.setResult(value);
        return task;
    }

    /** Completes, always successfully, with the given tasks once every one of them has completed. */
    public static h<List<h<?>>> whenAllComplete(h<?>... tasks) {
        h<List<h<?>>> all = new h<>();
        List<h<?>> list = Arrays.asList(tasks);
        AtomicInteger pending = new AtomicInteger(tasks.length);
        if (tasks.length == 0) {
            all.setResult(list);
        }
        for (h<?> task : tasks) {
            task.runWhenDone(() -> {
                if (pending.decrementAndGet() == 0) {
                    all.setResult(list);
                }
            });
        }
        return all;
    }
}
