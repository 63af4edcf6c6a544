/*
 * Writes notch-fit messages to the Android info log under one tag.
 */
package com.taldevio.sdk.notchfit.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "NotchFit";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
