// Stand-in for FaceUnity's bundle-loading task: marks the worker loading, creates the item for its
// kind (2 body slim, 3 face beautification, 4 makeup) and tells the callback the new handle.
package loader;

import android.content.Context;

import listener.ItemListener;
import worker.RenderWorker;

public final class LoadTask implements Runnable {
    public final RenderWorker worker;
    public final Context context;
    public final ItemListener callback;
    public final int kind;

    public LoadTask(RenderWorker worker, Context context, ItemListener callback, int kind) {
        this.worker = worker;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        worker.state = 1;
        String asset = kind == 2 ? "graphics/body_slim.bundle" : kind == 4 ? "graphics/face_makeup.bundle" : "graphics/face_beautification.bundle";
        int item = BundleLoader.loadItem(context, asset);
        if (item > 0 && callback != null) {
            callback.onItemLoaded(item);
        }
    }
}
