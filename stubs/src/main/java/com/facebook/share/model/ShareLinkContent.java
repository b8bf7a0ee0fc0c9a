// Stand-in for the Facebook SDK's ShareLinkContent (a link to share) and its Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    public final Uri contentUrl;

    public ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
    }

    public static final class Builder {
        public Uri contentUrl;
    }
}
