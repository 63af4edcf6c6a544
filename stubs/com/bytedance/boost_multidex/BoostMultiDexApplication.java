/*
 * Stand-in for ByteDance's BoostMultiDex application base class (not served by any registry): a
 * plain Application; one dex needs no extra loading here.
 */
package com.bytedance.boost_multidex;

import android.app.Application;

public class BoostMultiDexApplication extends Application {
}
