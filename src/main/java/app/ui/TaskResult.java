package app.ui;

/**
 * Message payload that pairs a task with its varargs result data.
 */
public final class TaskResult {
    public final ImageLoadTask task;
    public final Object[] data;

    public TaskResult(ImageLoadTask task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
