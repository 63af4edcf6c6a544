package com.taldevio.sdk;

import android.util.Log;

/**
 * The SDK's log: it writes only while IsDebug is on (Unity turns it on and off by setIsDebug).
 */
public class SDKLog {
    public static boolean IsDebug = false;

    public static void i(String tag, String msg) {
        if (IsDebug) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (IsDebug) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (IsDebug) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (IsDebug) Log.e(tag, msg);
    }
}
