/*
 * Each getPackages call builds a new mutable list holding a single RNUpdatePackage whose bundle
 * flag is null, so a caller may add packages without affecting other callers.
 */
package com.facebook.react;

import android.app.Application;

import com.rn.update.RNUpdatePackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's React packages, which ReactNativeActivity looks up by name.
 */
public class PackageList {
    private final Application application;

    public PackageList(Application application) {
        this.application = application;
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(new RNUpdatePackage(null)));
    }
}
