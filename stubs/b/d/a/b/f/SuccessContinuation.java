// Stand-in for the remote-config service's success continuation: work on a successful task's result.
package b.d.a.b.f;

public interface SuccessContinuation<T, R> {
    h<R> a(T result) throws Exception;
}
