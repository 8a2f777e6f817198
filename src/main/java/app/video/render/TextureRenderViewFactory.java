/*
 * RenderViewFactory that builds a new TextureRenderView for each call, bound to the given context.
 */
package app.video.render;

import android.content.Context;

import com.hot.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory {
    @Override
    public RenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
