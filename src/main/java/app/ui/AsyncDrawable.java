/*
 * Empty drawable that marks an ImageView as loading and holds only a weak reference to the task
 * loading it.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable extends BitmapDrawable {
    public final WeakReference taskRef;

    public AsyncDrawable(Resources resources, ImageLoadTask task) {
        super(resources, (Bitmap)null);
        taskRef = new WeakReference(task);
    }
}
