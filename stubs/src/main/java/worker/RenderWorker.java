// Stand-in for FaceUnity's item-loading worker used by the renderer: loading state, its task
// queue, the render surface it works with and a frame count.
package worker;

import queue.TaskQueue;

public class RenderWorker {
    /** 0 idle, 1 items loading or loaded. */
    public int state;
    public TaskQueue queue;
    public long surfaceHandle;
    public int pendingItems;
    public long frames;

    public void onFrame() {
        frames++;
    }

    public void setSurfaceHandle(long handle) {
        surfaceHandle = handle;
    }

    public void release() {
        state = 0;
        surfaceHandle = 0;
        if (queue != null) {
            queue.quit();
            queue = null;
        }
    }
}
