/*
 * Runs on the main thread after PhotoCompressTask posts it. The type of value follows kind, so a
 * kind 6 without a File, or any other kind without an Exception, fails its cast.
 */
package app.tasks;

import app.lifecycle.PhotoCompressTask;

import java.io.File;

/**
 * Brings a PhotoCompressTask's outcome back to the main thread: kind 6 hands the compressed file to
 * the task's callback, any other kind hands the error's text to its listener.
 */
public final class TaskResultRunnable implements Runnable {
    public final PhotoCompressTask task;
    public final int kind;
    public final Object value;

    public TaskResultRunnable(PhotoCompressTask task, int kind, Object value) {
        this.task = task;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                task.callback.invoke((File) value);
                return;
            default:
                Exception error = (Exception) value;
                String message = error.getMessage();
                // A null message, as from an exception built without one, falls back to toString,
                // which gives at least the class name.
                task.listener.invoke(message != null ? message : error.toString());
        }
    }
}
