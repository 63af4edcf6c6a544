package com.taldevio.sdk;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.taldevio.sdk.notchfit.args.NotchProperty;
import com.taldevio.sdk.notchfit.args.NotchScreenType;
import com.taldevio.sdk.notchfit.core.OnNotchCallBack;
import com.taldevio.sdk.notchfit.utils.LogUtils;

/**
 * Fits the full-screen game to a display cutout (notch), API 28 and up.
 */
public class NotchFit {

    /**
     * Lets the window draw into the cutout (short edges) when apply is true, or keeps it out.
     */
    public static void applyNotch(Activity activity, boolean apply) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = apply
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Once the window is laid out, reads its cutout and hands the callback a NotchProperty whose
     * width is the deepest safe inset, 0 without a cutout.
     */
    public static void fit(Activity activity, NotchScreenType type, final OnNotchCallBack callBack) {
        final View decorView = activity.getWindow().getDecorView();
        if (type == NotchScreenType.FULL_SCREEN) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout cutout = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    cutout = insets == null ? null : insets.getDisplayCutout();
                }
                int depth = 0;
                if (cutout != null) {
                    depth = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                            Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
                }
                NotchProperty property = new NotchProperty(cutout != null, depth);
                LogUtils.i("fit " + property);
                callBack.onNotchReady(property);
            }
        });
    }
}
