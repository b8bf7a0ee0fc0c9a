// Stand-in for Glide's BitmapImageViewTarget: shows the placeholder in its ImageView while
// loading, then receives the loaded Bitmap through onResult, which hands it to applyBitmap
// (by default shown in the view).
package imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapTarget extends CustomTarget {
    public final ImageView view;

    public BitmapTarget(ImageView view, int flags) {
        // A fixed size of -1 by -1 is used here and flags is ignored, whereas Glide's view targets
        // wait for the ImageView's laid-out size.
        super(-1, -1);
        this.view = view;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        onResult(resource);
    }

    public void onResult(Object result) {
        applyBitmap((Bitmap) result);
    }

    public void applyBitmap(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
