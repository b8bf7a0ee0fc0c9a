// Stand-in for the Facebook SDK's ShareDialog. No Facebook app is installed behind it, so content
// is never shown natively; links are shared through the Facebook web share page.
package com.facebook.share.widget;

import android.app.Activity;

import java.util.List;

import com.facebook.internal.AppCall;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public final Activity activity;
    public final int requestCode = 0xface;
    /** The ways to show content, tried in order. */
    public List<ShareHandler> handlers;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether the installed Facebook app can share this content type natively (never here). */
    public static boolean isSupportedClass(Class<?> contentType) {
        return false;
    }

    /** Whether the web share page can share this content type: links. */
    public static boolean isFallbackSupported(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public AppCall createBaseCall() {
        return new AppCall(requestCode);
    }
}
