/*
 * Robolectric tests, run by BuildRunner, start the game activity through Game and check what
 * start-up leaves behind. The first test holds the ActivityController so it can inspect the
 * application class, the TikTok set-up log, the content view, the static billing and WeChat fields
 * and the window cutout mode, then drive pause and resume. The second test registers one receiver
 * on the application and on the activity and counts its recorded registrations.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import start.BuildRunner;

/** The application and the game activity start as the launcher starts them. */
@RunWith(BuildRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheGameWithUnityShownAndGoogleBilling() {
        // The controller is kept, not just the activity, because the pause and resume steps at the
        // end are driven through it.
        ActivityController<UnityPrivateTools> controller = Game.launch(null);
        UnityPrivateTools game = controller.get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof BoostMultiDexApplication);
        // The TikTok stub logs this line only when both app ids are set, so a match proves the
        // set-up ran with both ids and with auto IAP tracking turned on.
        assertTrue(ShadowLog.getLogsForTag("TikTokBusinessSdk").stream()
                .anyMatch(l -> l.msg.equals("initialized app com.special.thewolfgame tt TIKTOK_APP_ID_1,TIKTOK_APP_ID_2 autoIap true")));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The player stub takes its Activity context as currentActivity in its constructor, so the
        // next check shows the player was built on this game activity.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(game, UnityPlayer.currentActivity);
        // Private statics read by reflection: the billing manager must be created at start and the
        // Flexion one left null.
        assertNotNull(ReflectionHelpers.getStaticField(UnityPrivateTools.class, "billingManager"));
        assertNull(ReflectionHelpers.getStaticField(UnityPrivateTools.class, "flexionManager"));
        assertNull(WechatManager.Instance());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // IsPause is a static flag on the activity class; it must follow onPause and onResume
        // driven through the controller.
        controller.pause();
        assertTrue(UnityPrivateTools.IsPause);
        controller.resume();
        assertFalse(UnityPrivateTools.IsPause);
    }

    @Test
    public void receiversAreRegisteredExported() {
        UnityPrivateTools game = Game.start();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        // Both registrations pass no flags, yet the loop below requires RECEIVER_EXPORTED on each
        // recorded one.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, new IntentFilter("game.APP"));
        game.registerReceiver(receiver, new IntentFilter("game.ACTIVITY"));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int ours = 0;
        for (ShadowApplication.Wrapper w : app.getRegisteredReceivers()) {
            // Receivers the game registers at start share the list; only this test's receiver,
            // matched by identity, is checked.
            if (w.broadcastReceiver != receiver) continue;
            ours++;
            // Masked so that other flag bits may also be set.
            assertEquals(Context.RECEIVER_EXPORTED, w.flags & Context.RECEIVER_EXPORTED);
        }
        // Exactly two: one from the application and one from the activity; a missing or repeated
        // registration fails.
        assertEquals(2, ours);
    }
}
