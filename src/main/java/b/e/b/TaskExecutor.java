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
                final T result = task.doInBackground();
                AppApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }

    /**
     * Work in the background, then its result on the main thread. The task classes name this pair
     * differently (doInBackground, scanFiles or loadFiles; onPostExecute, onResult, onLoaded or
     * onComplete), so each default hands on to the next name.
     */
    public abstract static class Task<T> {

        public T doInBackground() {
            return scanFiles();
        }

        public T scanFiles() {
            return loadFiles();
        }

        public T loadFiles() {
            return null;
        }

        public void onPostExecute(T result) {
            onResult(result);
        }

        public void onResult(T result) {
            onLoaded(result);
        }

        public void onLoaded(T result) {
            onComplete(result);
        }

        public void onComplete(T result) {
        }
    }

    public abstract static class LoaderTask extends Task<Object> {
    }
}
