/*
 * Abstract factory, so callers can create a RenderView without choosing its concrete class.
 */
package app.video.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract RenderView createRenderView(Context context);

}
