/*
 * Stand-in for Unity's player (the engine that hosts the game), which is not in this project: a
 * plain view shown as the game, and UnitySendMessage, which logs each message and keeps it in
 * SENT for the start and the tests to read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Every message sent to Unity, in order, as {object, method, message}. */
    public static final List<String[]> SENT = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + object + "." + method + " " + message);
        SENT.add(new String[]{object, method, message});
    }

    public void pause() {
        Log.i("Unity", "pause");
    }

    public void resume() {
        Log.i("Unity", "resume");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i("Unity", "windowFocusChanged " + hasFocus);
    }

    public void destroy() {
        Log.i("Unity", "destroy");
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
