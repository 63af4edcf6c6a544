package com.rn.update;

import com.facebook.react.ReactPackage;

/**
 * The React package of the downloaded ("hot") bundle store, for one bundle flag.
 */
public class RNUpdatePackage implements ReactPackage {
    private final String bundleFlag;

    public RNUpdatePackage(String bundleFlag) {
        this.bundleFlag = bundleFlag;
    }

    public static RNUpdatePackage CreateInstance(String bundleFlag) {
        return new RNUpdatePackage(bundleFlag);
    }
}
