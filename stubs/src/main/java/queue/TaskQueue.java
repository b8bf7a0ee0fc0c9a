// Stand-in for FaceUnity's worker task queue: runs posted tasks in order on one background thread.
package queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class TaskQueue {
    private final ExecutorService executor;

    public TaskQueue(final int id) {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "fu-queue-" + id);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void quit() {
        executor.shutdown();
    }
}
