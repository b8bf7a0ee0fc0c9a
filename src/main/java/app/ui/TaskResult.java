package app.ui;

/**
 * Message payload that pairs a task with its varargs result data.
 */
public final class TaskResult implements Runnable {
    public final ImageLoadTask task;
    public final Object[] data;

    public TaskResult(ImageLoadTask task, Object... data) {
        this.task = task;
        this.data = data;
    }

    /** Run by the main handler: hands the task its result. */
    @Override
    public final void run() {
        task.finish(data.length > 0 ? data[0] : null);
    }
}
