package org.raltalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

public class ReactUtils {
    private static Boolean sFirstInstall;
    /** The game view's size in dp, for the chat. */
    private static int sRootViewWidth;
    private static int sRootViewHeight;

    public interface ViewObserverListener {
        void onViewObserverResult();
    }

    /**
     * True during the first start after the app is installed, false in every later start.
     */
    public static synchronized boolean isFirstInstall(Context context) {
        if (sFirstInstall == null) {
            SharedPreferences preferences = context.getSharedPreferences("react_utils", Context.MODE_PRIVATE);
            sFirstInstall = !preferences.getBoolean("started", false);
            preferences.edit().putBoolean("started", true).apply();
        }
        return sFirstInstall;
    }

    /** The app's drawable of that name, 0 if there is none. */
    public static int getResourceDrawableId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Calls the listener once, when the view has been laid out. */
    public static void getViewObserver(final View view, final ViewObserverListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onViewObserverResult();
            }
        });
    }

    public static int px2dp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static void setRootViewSize(int width, int height) {
        sRootViewWidth = width;
        sRootViewHeight = height;
    }
}
