// Stand-in for the remote config settings; the stand-in's fetch reads a local file, so no setting changes it.
package b.d.b.v;

public class k {

    public k(b_2 builder, Object unused) {
    }

    public static class b_2 {
    }
}
