/*
 * Renders a View into a new, downscaled RGB_565 bitmap through one static Canvas that every caller
 * shares. When memory runs out, allocation requests garbage collection and retries. The caller
 * gets null if every attempt fails.
 */
package com.teltezo.web.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class CaptureUtil {
    public static final Canvas sharedCanvas = new Canvas();

    public static Bitmap createBitmapFromView(View source) {
        // 缩放截图, 减少内存
        return createBitmapFromView(source, 0.5f);
    }

    /**
     * Recursion stops at retryCount 0, so a count of n allows up to n + 1 attempts before null.
     * Only OutOfMemoryError is caught.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    /**
     * 根据view获取bitmap，并根据比例来缩放
     *
     * @param source view
     * @param scale  比例
     * @return 生成的bitmap
     */
    public static Bitmap createBitmapFromView(View source, float scale) {
        source.clearFocus();
        // The scaled sizes truncate toward zero: a 1080×1921 view at scale 0.5 gives a 540×960
        // bitmap.
        Bitmap bitmap = createBitmapSafely((int) (source.getWidth() * scale), (int) (source.getHeight() * scale), Bitmap.Config.RGB_565, 1);
        if (bitmap != null) {
            // The lock is needed because the canvas is static and shared. restore undoes the scale
            // before the next capture, and setBitmap(null) detaches the bitmap.
            synchronized (sharedCanvas) {
                sharedCanvas.setBitmap(bitmap);
                sharedCanvas.save();
                // RGB_565 has no alpha, so the bitmap is filled white first and any area the view
                // leaves undrawn comes out white.
                sharedCanvas.drawColor(Color.WHITE);
                sharedCanvas.scale(scale, scale);
                source.draw(sharedCanvas);
                sharedCanvas.restore();
                sharedCanvas.setBitmap(null);
            }
        }

        return bitmap;
    }

}
