/*
 * Stand-in for React Native's ReactRootView (its native renderer can't load on this JVM): a real
 * view that starts the app's JS on its manager and unmounts it.
 */
package com.facebook.react;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(160, 32, 64, 128));
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        if (reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        this.reactInstanceManager = manager;
        this.moduleName = moduleName;
        this.appProperties = initialProperties;
        manager.createReactContext();
        Log.i("ReactRootView", "start " + moduleName + " " + initialProperties);
    }

    public void unmountReactApplication() {
        Log.i("ReactRootView", "unmount " + moduleName);
        reactInstanceManager = null;
    }
}
