package b.e.b;

import com.teltezo.web.AppApplication;

/**
 * Runs tasks on the application's shared pool and hands each result back on the main thread.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final Task<T> task) {
        AppApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. If this throws, onPostExecute is never called.
                final T result = task.doInBackground();
                AppApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs when the main looper reaches it; nothing here checks whether the
                        // caller is still alive.
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }

    /**
     * Work in the background, then its result on the main thread.
     */
    public abstract static class Task<T> {

        /**
         * The default result is null, so a task that overrides only onPostExecute receives null.
         */
        public T doInBackground() {
            return null;
        }

        public void onPostExecute(T result) {
        }
    }

    public abstract static class LoaderTask extends Task<Object> {
    }
}
