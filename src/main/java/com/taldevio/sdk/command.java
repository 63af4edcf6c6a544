/*
 * Creates one shared command on the first getcomInstance call, synchronized so that concurrent
 * callers get the same instance; setmActivity stores the activity on it.
 */
package com.taldevio.sdk;

import android.app.Activity;

/**
 * Holds the game activity for the Unity calls.
 */
public class command {
    private static command comInstance;
    private Activity mActivity;

    public static synchronized command getcomInstance() {
        if (comInstance == null) {
            comInstance = new command();
        }
        return comInstance;
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }
}
