// Stand-in for Glide's RequestListener: told when a request's image is ready, before the target
// gets it (a Drawable, or a Bitmap after asBitmap()); returning true means the listener handled it
// and the target is not set.
package imaging;

/**
 * Glide's listener also has onLoadFailed; failures here reach no listener.
 */
public interface RequestListener {
    boolean onResourceReady(Object resource);
}
