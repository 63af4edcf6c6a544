/*
 * Stand-in for the TikTok Business SDK (an analytics service, not served by any registry): it logs
 * the set-up, each tracked event with its properties, and logout.
 */
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.TTBaseEvent;

public class TikTokBusinessSdk {
    private static final String TAG = "TikTokBusinessSdk";
    private static TTConfig config;
    private static boolean tracking;

    public static void initializeSdk(TTConfig ttConfig) {
        initializeSdk(ttConfig, null);
    }

    public static void initializeSdk(TTConfig ttConfig, TTInitCallback callback) {
        if (ttConfig.appId == null || ttConfig.ttAppId == null) {
            if (callback != null) callback.fail(-1, "app id missing");
            return;
        }
        config = ttConfig;
        Log.i(TAG, "initialized app " + ttConfig.appId + " tt " + ttConfig.ttAppId + " autoIap " + ttConfig.autoIapTrack);
        if (callback != null) callback.success();
    }

    public static void startTrack() {
        tracking = config != null;
        Log.i(TAG, "startTrack " + tracking);
    }

    /**
     * Events are only logged here, or dropped with a warning until startTrack has run after a
     * successful set-up; the TikTok SDK sends them to TikTok's servers.
     */
    public static void trackTTEvent(TTBaseEvent event) {
        if (!tracking) {
            Log.w(TAG, "not tracking, dropped " + event.getEventName());
            return;
        }
        Log.i(TAG, "event " + event.getEventName() + " " + event.getProperties());
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }

    public interface TTInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static class TTConfig {
        private String appId;
        private String ttAppId;
        private boolean autoIapTrack;

        public TTConfig(Context context) {
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig enableAutoIapTrack() {
            this.autoIapTrack = true;
            return this;
        }
    }
}
