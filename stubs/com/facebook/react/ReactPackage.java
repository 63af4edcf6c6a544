/*
 * Stand-in for React Native's ReactPackage (React Native's JS engine and native renderer can't load
 * on this JVM): the type of what the chat overlay's package list holds.
 */
package com.facebook.react;

public interface ReactPackage {
}
