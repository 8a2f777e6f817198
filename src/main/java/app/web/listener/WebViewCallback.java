/*
 * WebViewListener for WebActivity that reacts to a few page events and leaves the rest empty.
 * After each page finishes, it injects two scripts that talk back through a page-side phoenix
 * object. One toggles editing of the footer's editable area by the activity's keyboardMode, and
 * the other defines a helper that turns blob URLs into base64 data for the app. It also maps
 * WebView permission requests onto runtime permissions, sends downloads to a rename dialog, posts
 * load progress as an event, and shows or hides full-screen custom views through a controller
 * created on first use.
 */
package app.web.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

import androidx.annotation.RequiresApi;

import b.a.a.a.StringHelper;
import web.view.WebViewListener;
import web.view.WebViewProxy;

import com.teltezo.web.activity.WebActivity;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.webcore.CustomViewController;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.XToast;
import com.teltezo.web.widget.dialog.FileRenameDialog;

import java.io.File;

public class WebViewCallback implements WebViewListener {

    public final WebActivity activity;

    public WebViewCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWindowRequested(WebViewProxy webViewProxy, Object msg) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReceivedError() {

    }

    @Override
    public void onCloseWindow(WebViewProxy webViewProxy) {

    }

    @Override
    public void onPageFinished(String url) {
        // The script defines a depth-first search for the first element with a contenteditable
        // attribute, then changeMode. changeMode sets that element's contentEditable to the flag
        // and, when the flag is false, makes a footer click call phoenix.toast(). The appended
        // call runs it at once: a keyboardMode of false ends the script with changeMode(false).
        String changeModeScript = StringHelper.of(
                "var get_content_edit_div=function(obj){" +
                        "if(obj.hasAttribute('contenteditable')){return obj}" +
                        "else{for(var i=0;i<obj.children.length;i++){" +
                        "var div=get_content_edit_div(obj.children[i]);" +
                        "if(div!=null){return div}}}" +
                        "};" +
                        "function changeMode(isHideKeyboard){" +
                        "var footer=document.querySelector('footer');" +
                        "if(footer){var edit=get_content_edit_div(footer);" +
                        "if(edit){edit.contentEditable=isHideKeyboard}" +
                        "}" +
                        "if(footer&&!isHideKeyboard){" +
                        "footer.onclick=function(){phoenix.toast()}}" +
                        "}" +
                        "changeMode(").append(activity.keyboardMode).append(")").toString();
        // Injected on every page finish, so each reload redefines the functions and applies the
        // mode again.
        activity.webView.evaluateJavascript(changeModeScript);
        // downBlobUrl is only defined here, not called. When it runs with a blob URL, a file name
        // and a MIME type, an HTTP 200 response is read as a data URL and passed to
        // phoenix.processBase64Data with the same name and type. Any other status ends quietly.
        String script = "function downBlobUrl(blobUrl,fileName,mimeType){" +
                "var xhr=new XMLHttpRequest();" +
                "xhr.open('GET',blobUrl,true);" +
                "xhr.setRequestHeader('Content-type','text/plain');" +
                "xhr.responseType='blob';" +
                "xhr.onload=function(e){" +
                "console.log('downBlobUrl status===='+this.status);" +
                "if(this.status==200){" +
                "var blobFile=this.response;" +
                "var reader=new FileReader();" +
                "reader.readAsDataURL(blobFile);" +
                "reader.onloadend=function(){" +
                "base64data=reader.result;" +
                "phoenix.processBase64Data(base64data,fileName,mimeType)" +
                "}" +
                "}" +
                "};" +
                "xhr.send()" +
                "}";
        activity.webView.evaluateJavascript(script);
    }

    @Override
    public void onPageLoaded(WebViewProxy webViewProxy, String url, String title) {

    }

    @Override
    public void onLoadingStopped(String url) {
        // Compares the WebView's current URL, not the url argument, and reaching the bundled start
        // page closes the activity.
        if ("file:///android_asset/start.html".equals(activity.webView.getUrl())) {
            activity.finish();
        }
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        return null;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        if (request == null) {
            return;
        }
        // PermissionRequest exists from API 21, so older devices return before touching it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Camera is the default. The first resource that is video or audio capture decides, so a
        // request listing audio before video asks only for audio.
        String[] permissions = PermissionUtil.PERMISSION_CAMERA;
        for (String resource : request.getResources()) {
            if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                permissions = PermissionUtil.PERMISSION_CAMERA;
                break;
            } else if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                permissions = PermissionUtil.PERMISSION_RECORD_AUDIO;
                break;
            }
        }
        PermissionUtil.requestPermission(activity, permissions, new PermissionUtil.PermissionListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onGranted() {
                // A grant that arrives after the activity is destroyed is dropped, and the request
                // gets no answer.
                if (activity.isDestroyed()) {
                    return;
                }
                // Grants every resource the page asked for, not only the one that chose the
                // permission set.
                request.grant(request.getResources());
            }

            @Override
            public void onDenied() {
                request.deny();
            }
        });
    }

    @Override
    public void onPageCommitVisible(String url) {

    }

    @Override
    public void onFaviconReceived(Bitmap icon) {

    }

    @Override
    public void onFileChooser(ValueCallback<?> filePathCallback, String acceptType, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void onReceivedSslError(Object handler, SslError error) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            // The guessed name comes from the URL, Content-Disposition and MIME type, and here it
            // is used only to look for an existing copy.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            File dir;
            // A null mimeType makes startsWith throw, which lands in the catch and skips the
            // download.
            if (mimeType.startsWith("image/")) {
                dir = new File(FileUtil.getDownloadImagePath());
            } else if (mimeType.startsWith("video/")) {
                dir = new File(FileUtil.getDownloadVideoPath());
            } else {
                dir = new File(FileUtil.getDownloadDocPath());
            }
            // The mkdirs result is ignored: an existing directory is fine, and the exists check
            // below works either way.
            dir.mkdirs();
            File file = new File(dir, fileName);
            // A file with that name already in the chosen folder stops the download and shows an
            // already-saved toast.
            if (file.exists()) {
                XToast.showToast(R.string.base_already_saved);
            } else {
                FileRenameDialog dialog = new FileRenameDialog();
                dialog.setContent(activity.webView, url, contentDisposition, mimeType).show(activity, "RenameFileDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public boolean doUpdateVisitedHistory(String url) {
        return false;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress goes to subscribers as EVT_PAGE_PROGRESS_CHANGED rather than updating views
        // here.
        EventUtil.post(EEventConstants.EVT_PAGE_PROGRESS_CHANGED, progress);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onShowCustomView(View view, Object callback) {
        if (activity.customViewController == null) {
            // Created on first use from the WebView's context, which has to be an Activity for the
            // cast to succeed.
            activity.customViewController = new CustomViewController((Activity) activity.webView.getContext());
        }
        activity.customViewController.showCustomView(activity.webView, view, callback);
    }

    @Override
    public void onHideCustomView() {
        // The null check lets hide be called before any show.
        if (activity.customViewController != null) {
            activity.customViewController.hideCustomView();
        }
    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onLoadResource(String url) {

    }

}
