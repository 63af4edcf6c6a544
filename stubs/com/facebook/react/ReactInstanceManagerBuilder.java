/*
 * Stand-in for React Native's ReactInstanceManagerBuilder (React Native can't load on this JVM):
 * keeps what it is given and builds a ReactInstanceManager from it.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> packages = new ArrayList<>();
    private Application application;
    private Activity currentActivity;
    private String jsMainModulePath;
    private String bundle;
    private boolean useDeveloperSupport;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String path) {
        this.jsMainModulePath = path;
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> packages) {
        this.packages.addAll(packages);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        this.useDeveloperSupport = useDeveloperSupport;
        return this;
    }

    /** The host's lifecycle reaches the manager through onHostResume, onHostPause and onHostDestroy. */
    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String assetName) {
        this.bundle = "assets://" + assetName;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String file) {
        this.bundle = file;
        return this;
    }

    public ReactInstanceManager build() {
        // Unlike React Native's builder, which also demands a current activity when the initial
        // lifecycle state is RESUMED, this stub checks only the application and the bundle, since
        // it drops the lifecycle state.
        if (application == null || bundle == null && !useDeveloperSupport) {
            throw new IllegalStateException("Application and a JS bundle are required");
        }
        return new ReactInstanceManager(currentActivity, packages, bundle, jsMainModulePath);
    }
}
