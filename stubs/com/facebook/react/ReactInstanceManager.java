/*
 * Stand-in for React Native's ReactInstanceManager (its JS engine can't load on this JVM): it holds
 * the bundle and packages it was built with, follows the host's lifecycle, and logs what the real
 * one would hand to JS.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

public class ReactInstanceManager {
    private static final String TAG = "ReactInstanceManager";
    private final List<ReactPackage> packages;
    private final String bundle;
    private final String jsMainModulePath;
    private Activity currentActivity;
    private int contextCreations;
    private boolean destroyed;

    ReactInstanceManager(Activity activity, List<ReactPackage> packages, String bundle,
                         String jsMainModulePath) {
        this.currentActivity = activity;
        this.packages = packages;
        this.bundle = bundle;
        this.jsMainModulePath = jsMainModulePath;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    void createReactContext() {
        contextCreations++;
        Log.i(TAG, "load bundle " + bundle + " (" + jsMainModulePath + ", " + packages.size() + " packages)");
    }

    /**
     * In this stub the context is made at once on the calling thread, only counted and logged;
     * React Native loads the bundle in the background.
     */
    public void recreateReactContextInBackground() {
        createReactContext();
    }

    public void onHostPause(Activity activity) {
        Log.i(TAG, "onHostPause");
    }

    /**
     * The back-button handler is ignored here; React Native keeps it as the default back action.
     */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    public void destroy() {
        destroyed = true;
        Log.i(TAG, "destroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onWindowFocusChange(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChange " + hasFocus);
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    public void showDevOptionsDialog() {
        Log.i(TAG, "showDevOptionsDialog");
    }
}
