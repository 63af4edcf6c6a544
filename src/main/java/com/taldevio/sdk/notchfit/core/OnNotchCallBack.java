/*
 * Receives the NotchProperty that NotchFit.fit computes after layout.
 */
package com.taldevio.sdk.notchfit.core;

import com.taldevio.sdk.notchfit.args.NotchProperty;

public interface OnNotchCallBack {
    void onNotchReady(NotchProperty notchProperty);
}
