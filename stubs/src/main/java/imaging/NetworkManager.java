// Stand-in for Glide's RequestManager: starts image requests for a context.
package imaging;

import android.content.Context;

/**
 * Unlike Glide's, requests here are not tied to the context's lifecycle and are never paused or
 * cleared.
 */
public final class NetworkManager {
    private final Context context;
    /** The loader whose caches this manager's requests use. */
    public final ImageLoader imageLoader = ImageLoader.defaultLoader;

    NetworkManager(Context context) {
        this.context = context;
    }

    /** A request for the image at a URL (http(s), file or content), shown as a drawable unless asBitmap() is called. */
    public ImageRequest load(String url) {
        return new ImageRequest(context).load(url);
    }

    /** A request for a drawable resource. */
    public ImageRequest load(int resourceId) {
        return new ImageRequest(context).load(resourceId);
    }

    /** A request delivering a Bitmap to its target. */
    public ImageRequest asBitmap() {
        return new ImageRequest(context).asBitmap();
    }
}
