// Stand-in for Glide's CustomTarget: receives the loaded resource (a Bitmap for asBitmap()
// requests, else a BitmapDrawable) on the main thread through onResourceReady.
package imaging;

public abstract class CustomTarget {
    public final int width;
    public final int height;

    /**
     * Any size is accepted here; Glide's CustomTarget throws on sizes that are neither positive
     * nor SIZE_ORIGINAL.
     */
    public CustomTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(Object resource, Transition transition);
}
