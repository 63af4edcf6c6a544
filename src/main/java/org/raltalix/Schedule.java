/*
 * Posts tasks to the main looper through one shared handler; postMain returns before the task
 * runs.
 */
package org.raltalix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class Schedule {
    public static final Schedule sDefault = new Schedule();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postMain(Runnable task) {
        mainHandler.post(task);
    }
}
