package web.bridge;

import app.util.LogUtil;

import com.teltezo.web.AppApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FrameAssetLoader {

    public static FrameAssetLoader instance;

    /**
     * Checks twice, the second time under the class lock, so concurrent first calls end up with
     * one instance.
     */
    public static FrameAssetLoader getInstance() {
        if (instance == null) {
            synchronized (FrameAssetLoader.class) {
                if (instance == null) {
                    instance = new FrameAssetLoader();
                }
            }
        }
        return instance;
    }

    public InputStream openAsset(String url) {
        if (url != null && url.startsWith("phoenix://")) {
            // path after the "phoenix://" prefix, resolved under assets/frame
            String path = url.substring(10);
            try {
                return AppApplication.getAppContext().getAssets().open("frame" + File.separator + path);
            } catch (IOException e) {
                LogUtil.error(e);
            }
        }
        return null;
    }

    public String getMimeType(String url) {
        if (url != null && url.startsWith("phoenix://")) {
            if (url.endsWith(".js")) {
                return "text/javascript";
            }
            if (url.endsWith(".css")) {
                return "text/css";
            }
            if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".webp") || url.endsWith(".bmp")) {
                return "image/*";
            }
            return "application/octet-stream";
        }
        return "*/*";
    }
}
