// Stand-in for FaceUnity's worker task that hands the renderer's pending item count to the worker.
package worker;

public final class DelayedTask implements Runnable {
    public final RenderWorker worker;
    public final int count;
    public final int kind;

    public DelayedTask(RenderWorker worker, int count, int kind) {
        this.worker = worker;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        worker.pendingItems = count;
    }
}
