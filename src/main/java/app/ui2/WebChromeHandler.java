/*
 * Routes WebView browser-chrome callbacks by kind. For kind 1 it answers a page's file-upload
 * request with a native picker: the page's ValueCallback is parked on the shared APP, and an
 * AlertDialog offers camera or gallery. Both the choice and any cancellation are handed to
 * UploadChooserListener. Kind 0 only casts the owner to WebOverlay and then falls through, so
 * JavaScript alert, confirm and prompt dialogs keep WebChromeClient's default behaviour. Every
 * other kind also defers to the defaults.
 */
package app.ui2;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.model.AppState;

import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class WebChromeHandler extends WebChromeClient {
    public final int kind;

    /**
     * Cast per kind: a WebOverlay for kind 0, a WebPanelView for kind 1; any other type throws
     * ClassCastException at the callback.
     */
    public final AbsoluteLayout_V1 owner;

    public WebChromeHandler(AbsoluteLayout_V1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView arg2, String arg3, String arg4, JsResult arg5) {
        switch (kind) {
            case 0:
                ((WebOverlay) this.owner).getClass();
            default:
                return super.onJsAlert(arg2, arg3, arg4, arg5);
        }
    }

    @Override
    public final boolean onJsConfirm(WebView arg2, String arg3, String arg4, JsResult arg5) {
        switch (kind) {
            case 0:
                ((WebOverlay) this.owner).getClass();
            default:
                return super.onJsConfirm(arg2, arg3, arg4, arg5);
        }
    }

    @Override
    public final boolean onJsPrompt(WebView arg2, String arg3, String arg4, String arg5, JsPromptResult arg6) {
        switch (kind) {
            case 0:
                ((WebOverlay) this.owner).getClass();
            default:
                return super.onJsPrompt(arg2, arg3, arg4, arg5, arg6);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView arg2, ValueCallback arg3, WebChromeClient.FileChooserParams arg4) {
        switch (kind) {
            case 1:
                WebPanelView this_ = (WebPanelView) this.owner;
                this_.getClass();
                String title;
                String camera;
                String gallery;
                // The callback is kept on the shared APP before the dialog opens, so the chosen
                // file or a cancellation can be delivered after this method has returned.
                this_.app.uploadCallback = arg3;
                // A value of 1 selects simplified-script labels; 2 and any other value give the
                // traditional ones.
                switch (AppState.config.retryCount) {
                    case 1:
                        title = "上传相片";
                        camera = "拍摄相片";
                        gallery = "选择相片";
                        break;

                    case 2:
                        title = "上傳相片";
                        camera = "拍攝相片";
                        gallery = "選擇相片";
                        break;

                    default:
                        title = "上傳相片";
                        camera = "拍攝相片";
                        gallery = "選擇相片";
                        break;
                }

                new AlertDialog.Builder(this_.app.currentActivity)
                        .setTitle(title)
                        .setItems(new String[]{camera, gallery}, new UploadChooserListener(this_, 1))
                        .setCancelable(true)
                        .setNegativeButton("取消", new UploadChooserListener(this_, 0))
                        .setOnCancelListener(new UploadChooserListener(this_, 0))
                        .create()
                        .show();
                // Returning true claims the upload request, so the WebView waits for the stored
                // callback instead of treating the request as unhandled.
                return true;

            default:
                // The default implementation returns false, so for other kinds the page's upload
                // request is not served.
                return super.onShowFileChooser(arg2, arg3, arg4);
        }
    }
}
