// Stand-in for one of the Facebook SDK's share dialog modes: every mode shows a link through the
// Facebook web share page, opened in a browser.
package com.facebook.share.widget;

import android.content.Intent;
import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.internal.AppCall;
import com.facebook.share.model.ShareLinkContent;

public class ShareHandler {
    public final ShareDialog dialog;
    public final int mode;

    public ShareHandler(ShareDialog dialog, int mode, int flags) {
        this.dialog = dialog;
        this.mode = mode;
    }

    public boolean canShow(Object content) {
        return content instanceof ShareLinkContent && ((ShareLinkContent) content).contentUrl != null;
    }

    public AppCall createCall(Object content) throws FacebookException {
        if (!canShow(content)) {
            throw new FacebookException("Only links can be shared");
        }
        Uri page = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                .appendQueryParameter("u", ((ShareLinkContent) content).contentUrl.toString()).build();
        AppCall call = dialog.createBaseCall();
        call.intent = new Intent(Intent.ACTION_VIEW, page);
        return call;
    }
}
