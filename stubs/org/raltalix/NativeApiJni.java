/*
 * Stand-in for the Java face of the chat overlay's native library, which is not in the project and
 * can't be had: it only logs the calls.
 */
package org.raltalix;

import android.util.Log;

public class NativeApiJni {
    public static void nativeInit() {
        Log.i("NativeApi", "nativeInit");
    }

    public static void nativeRelease() {
        Log.i("NativeApi", "nativeRelease");
    }
}
