// Stand-in for the remote-config service's task continuation: work that follows a finished task.
package b.d.a.b.f;

public interface Continuation<T, R> {
    R a(h<T> task) throws Exception;
}
