package com.taldevio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.flexionmobile.sdk.Flexion;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.raltalix.ReactUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the game as the launcher does, and plays Unity's part. */
public final class Game {
    private Game() {
    }

    /**
     * The JVM outlives one test while the program's statics would not outlive its process: they are
     * set back to what a new process has.
     */
    static void freshProcess() {
        for (String name : new String[]{"_NotchProperty", "wechatManager", "wechatClass", "flexionManager", "flexionClass", "billingManager"}) {
            ReflectionHelpers.setStaticField(UnityPrivateTools.class, name, null);
        }
        UnityPrivateTools.IsPause = false;
        ReflectionHelpers.setStaticField(DeepLink.class, "deepUri", null);
        ReflectionHelpers.setStaticField(DeepLink.class, "sdkModelInit", false);
        Device.release();
        ReflectionHelpers.setStaticField(Device.class, "_pi", null);
        ReflectionHelpers.setStaticField(Device.class, "_alarmTime", 0L);
        ReflectionHelpers.setStaticField(Device.class, "s_LastAlarmID", 0);
        ReflectionHelpers.setStaticField(WechatManager.class, "onLogin", false);
        ReflectionHelpers.setStaticField(GoogleSignInHelper.class, "signInHelper", null);
        ReflectionHelpers.setStaticField(OpenUDIDManager.class, "sOpenUDID", null);
        ReflectionHelpers.setStaticField(ReactUtils.class, "sFirstInstall", null);
        ReflectionHelpers.setStaticField(BillingManager.class, "IsSupportProduct", false);
        ReflectionHelpers.setStaticField(FlexionManager.class, "IsSupportProduct", false);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        SDKLog.IsDebug = false;
        UnityPlayer.SENT.clear();
        Flexion.ITEMS.clear();
    }

    static ActivityController<UnityPrivateTools> launch(Uri deepLink) {
        freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.setData(deepLink);
        ActivityController<UnityPrivateTools> controller = Robolectric.buildActivity(UnityPrivateTools.class, launch).setup();
        idle();
        return controller;
    }

    static UnityPrivateTools start() {
        return launch(null).get();
    }

    /** Starts the game, then Unity's DelayInit. */
    static UnityPrivateTools startAndInit() {
        UnityPrivateTools game = start();
        unity(() -> game.DelayInit("{}"));
        return game;
    }

    /** Runs a Unity call on a thread of its own, as Unity's thread does, then the main looper's due tasks. */
    static void unity(Runnable call) {
        call(() -> {
            call.run();
            return null;
        });
    }

    /** The same, for a call that answers. */
    static <T> T call(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "UnityMain").start();
        try {
            T answer = task.get(10, TimeUnit.SECONDS);
            idle();
            return answer;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the libraries' own threads run until done, five seconds at most. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The messages that Unity's object.method received, in order. */
    static List<String> sent(String object, String method) {
        List<String> messages = new ArrayList<>();
        for (String[] m : UnityPlayer.SENT) {
            if (m[0].equals(object) && m[1].equals(method)) messages.add(m[2]);
        }
        return messages;
    }

    /** The SDKListener.SDKCallBack answers with that funcName, in order. */
    static List<JSONObject> sdkCallbacks(String funcName) {
        List<JSONObject> answers = new ArrayList<>();
        for (String m : sent("SDKListener", "SDKCallBack")) {
            try {
                JSONObject o = new JSONObject(m);
                if (o.optString("funcName").equals(funcName)) answers.add(o);
            } catch (Exception e) {
                throw new AssertionError(m, e);
            }
        }
        return answers;
    }
}
