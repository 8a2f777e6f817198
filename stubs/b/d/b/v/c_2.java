// Stand-in for the remote config's step that ends a fetch once its values are stored.
package b.d.b.v;

import b.d.a.b.f.SuccessContinuation;
import b.d.a.b.f.Tasks;

public class c_2 {

    public static final SuccessContinuation<Object, Void> a = fetched -> Tasks.forResult(null);
}
