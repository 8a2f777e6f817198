// Stand-in for Google Play services' task continuation: work that follows a finished task.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
