// Stand-in for the remote-config service's task completion listener.
package b.d.a.b.f;

public interface c_2<T> {
    void a(h<T> task);
}
