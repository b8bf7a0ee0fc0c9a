// Stand-in for the Facebook SDK's share photo model: the image's URL.
package model;

import android.net.Uri;

public class ShareImage {
    public Uri imageUrl;
}
