/* Stand-in for React Native's PermissionListener (React Native can't load on this JVM). */
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
