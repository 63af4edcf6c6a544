/* Stand-in for React Native's LifecycleState (React Native can't load on this JVM). */
package com.facebook.react.common;

public enum LifecycleState {
    RESUMED
}
