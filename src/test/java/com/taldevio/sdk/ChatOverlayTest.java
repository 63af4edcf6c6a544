/*
 * Drives the game activity, UnityPrivateTools, under Robolectric to check the React Native chat
 * view laid over the Unity player: which bundle it loads, the props it gets, the splash, hiding
 * and recreation, the caps on restarts and crash reloads, orientation, and how host events are
 * forwarded. Each test first starts the activity through the Game helper and stores it in the game
 * field, because the helpers below all read that field. The helpers read private state of the
 * React instance manager and root view by reflection, so the field names used here must match
 * those classes. downloaded must run before load for the bundle choice to see the fake hot update.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.rn.update.UpdateUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.raltalix.ReactUtils;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.BuildRunner;

/** The chat overlay that Unity loads over the game. */
@RunWith(BuildRunner.class)
public class ChatOverlayTest {
    /**
     * The activity under test; every test assigns it before using any helper.
     */
    private UnityPrivateTools game;

    /**
     * Children of the Android content frame: the Unity player is at index 0 and the chat root view
     * is added above it.
     */
    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /**
     * Read by reflection from mReactInstanceManager; it belongs to the current root view, so it
     * changes after a recreate, destroy or load.
     */
    private ReactInstanceManager manager() {
        return ReflectionHelpers.getField(game, "mReactInstanceManager");
    }

    private String bundle() {
        return ReflectionHelpers.getField(manager(), "bundle");
    }

    /**
     * The launch props handed to the chat's root view; they are only there once load has built the
     * view.
     */
    private Bundle props() {
        return ReflectionHelpers.getField(game.GetReactRootView(), "appProperties");
    }

    /**
     * Fakes a downloaded hot bundle: a placeholder script at the chat bundle path and a
     * bundle.version file holding the given version. mkdirs runs first so the writes do not fail
     * on a fresh install. The root dir is returned so a test can check whether it was deleted.
     */
    private File downloaded(String version) throws Exception {
        File root = new File(UpdateUtils.getRootDir(game, "chat"));
        root.mkdirs();
        Files.write(new File(UpdateUtils.getBundleFilePath(game, "chat")).toPath(), "// hot".getBytes());
        Files.write(new File(root, "bundle.version").toPath(), version.getBytes());
        return root;
    }

    private void load() {
        // Game.idle lets posted work finish, so the view tree and props are in place before a test
        // asserts on them.
        game.loadChatSdkView(false);
        Game.idle();
    }

    /**
     * Counts how often the root view logged the start of RN_Chat_SDK, so restarts and crash
     * fallbacks can be measured by this number.
     */
    private static int started() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactRootView")) {
            if (item.msg.startsWith("start RN_Chat_SDK")) count++;
        }
        return count;
    }

    @Test
    public void chatViewIsShownOverTheGameFromTheAssetsBundle() {
        game = Game.start();
        load();
        // With no download present, the packaged asset bundle is used and the props report no hot
        // bundle on a first install.
        ReactRootView chat = game.GetReactRootView();
        assertTrue(content().getChildAt(0) instanceof UnityPlayer);
        assertSame(chat, content().getChildAt(1));
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertFalse(chat.isClickable());
        assertEquals("assets://chat.android.bundle", bundle());
        List<Object> packages = ReflectionHelpers.getField(manager(), "packages");
        // The first entry of the manager's package list is the update package, which must carry
        // the "chat" flag to find its bundle.
        assertEquals("the update package carries the chat's flag", "chat", ReflectionHelpers.getField(packages.get(0), "bundleFlag"));
        assertEquals(0, props().getInt("hotBundleExists"));
        assertEquals(1, props().getInt("isFirstInstall"));
        // The width ReactUtils records is in dp, derived from the pixel width of the Unity player
        // at index 0.
        int widthDp = ReflectionHelpers.getStaticField(ReactUtils.class, "sRootViewWidth");
        assertEquals(ReactUtils.px2dp(content().getChildAt(0).getWidth()), widthDp);
        assertTrue(widthDp > 0);

        // A fresh process plus a rebuilt view recomputes the props from stored state, so the
        // first-install flag now reads 0.
        Game.freshProcess();
        game.destroyRootView();
        load();
        assertEquals("only the first start after install", 0, props().getInt("isFirstInstall"));
    }

    @Test
    public void bundleChoiceByVersion() throws Exception {
        // A 1.2.0 download is loaded from its file and its version is passed to the chat. A 0.9.5
        // download is not used: the packaged bundle is loaded and the download dir is removed.
        game = Game.start();
        downloaded("1.2.0");
        load();
        assertEquals(UpdateUtils.getBundleFilePath(game, "chat"), bundle());
        assertEquals("1.2.0", props().getString("hotBundleVersion"));
        assertEquals(1, props().getInt("hotBundleExists"));

        // The view is destroyed first so the next load builds a new one and chooses the bundle
        // again.
        game.destroyRootView();
        File root = downloaded("0.9.5");
        load();
        assertEquals("assets://chat.android.bundle", bundle());
        assertFalse("an older download is deleted", root.exists());
    }

    @Test
    public void splashIsShownWithTheChatThenHidden() {
        game = Game.start();
        game.loadChatSdkView(false, "splash", true);
        Game.idle();
        // The splash sits just beneath the topmost child of the content frame, and it is cropped
        // to fill.
        ImageView splash = (ImageView) content().getChildAt(content().getChildCount() - 2);
        assertEquals(ImageView.ScaleType.CENTER_CROP, splash.getScaleType());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(game.GetReactRootView());

        Game.unity(game::hideSplashImage);
        // Hiding removes the splash view outright, leaving only the Unity player and the chat.
        assertEquals(-1, content().indexOfChild(splash));
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void hideDestroyAndRecreate() {
        // launch returns the controller so the test can run the activity's pause, stop and destroy
        // at the end.
        ActivityController<UnityPrivateTools> controller = Game.launch(null);
        game = controller.get();
        load();
        ReactRootView first = game.GetReactRootView();
        ReactInstanceManager firstManager = manager();
        Game.unity(game::hideRootView);
        // Hiding only makes the view INVISIBLE; it stays attached with the same manager.
        assertEquals(View.INVISIBLE, first.getVisibility());

        // Recreation detaches the old view, destroys its manager and keeps the string for
        // getSdkCacheData, which hands it out once and then returns null.
        Game.unity(() -> game.recreateReactRootView("cache-1"));
        assertNotSame(first, game.GetReactRootView());
        assertEquals(-1, content().indexOfChild(first));
        assertTrue(ReflectionHelpers.<Boolean>getField(firstManager, "destroyed"));
        assertEquals("cache-1", game.getSdkCacheData());
        assertNull("read once", game.getSdkCacheData());

        // After destroyRootView only the Unity player is left, and a later load builds a fresh
        // view and manager.
        game.destroyRootView();
        assertNull(game.GetReactRootView());
        assertEquals(1, content().getChildCount());

        load();
        ReactInstanceManager last = manager();
        // Destroying the activity must also destroy the chat's current manager.
        controller.pause().stop().destroy();
        assertTrue("leaving the game ends the chat", ReflectionHelpers.<Boolean>getField(last, "destroyed"));
    }

    @Test
    public void restartsAreCappedAtFour() {
        game = Game.start();
        load();
        // Six restart calls after the first load log only four more starts, so the count is 1 + 4.
        for (int i = 0; i < 6; i++) {
            Game.unity(() -> game.restartReactRootView("cache"));
        }
        assertEquals(1 + 4, started());
    }

    @Test
    public void repeatedCrashesDropTheDownloadedBundle() throws Exception {
        game = Game.start();
        File root = downloaded("2.0.0");
        load();
        // Each JS error reload recreates the React context but neither restarts the view nor
        // touches the download: 1 + 5 context creations and still one start.
        for (int i = 0; i < 4; i++) {
            Game.unity(() -> game.reloadReactRootView("data", "TypeError: x"));
        }
        Game.unity(() -> game.reloadReactRootView("data", "ReferenceError: y"));
        assertEquals(1 + 5, (int) ReflectionHelpers.<Integer>getField(manager(), "contextCreations"));
        assertTrue(root.exists());
        assertEquals(1, started());

        // The sixth error overall, the fifth TypeError, deletes the download, restarts the view
        // from the packaged bundle and passes "data-5" on as cache data.
        Game.unity(() -> game.reloadReactRootView("data-5", "TypeError: x"));
        assertFalse(root.exists());
        assertEquals(2, started());
        assertEquals("assets://chat.android.bundle", bundle());
        assertEquals("data-5", game.getSdkCacheData());
    }

    @Test
    public void orientationFollowsOnlyTheChatsRequest() {
        game = Game.start();
        // A request from the chat sets the orientation; a direct setRequestedOrientation is
        // ignored; "Landscape" maps to the sensor landscape mode.
        game.orientationNeedChange("Portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        game.orientationNeedChange("Landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
    }

    @Test
    public void hostEventsReachTheChat() {
        game = Game.start();
        load();
        List<Integer> permissionAnswers = new ArrayList<>();
        // The listener records only the request code, so a correct forward of code 5 gives a list
        // of [5].
        game.setPermissionListener((code, permissions, results) -> permissionAnswers.add(code));
        game.onWindowFocusChanged(true);
        game.onNewIntent(new Intent("chat.OPEN").putExtra("room", "7"));
        game.onActivityResult(3, 0, new Intent());
        // The menu key is consumed and opens the chat's dev options dialog.
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        game.onRequestPermissionsResult(5, new String[0], new int[0]);
        // The chat takes the first back press; only invokeDefaultOnBackPressed lets the activity
        // finish.
        game.onBackPressed();
        assertFalse("the chat takes the back press", game.isFinishing());
        game.invokeDefaultOnBackPressed();
        assertTrue("the chat hands it back", game.isFinishing());

        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactInstanceManager")) {
            // The first word of each manager log line is the name of the forwarded call.
            seen.add(item.msg.split(" ")[0]);
        }
        assertTrue(seen.toString(), seen.containsAll(List.of("onWindowFocusChange", "onNewIntent", "onActivityResult",
                "showDevOptionsDialog", "onBackPressed")));
        assertEquals("the press handed back is not sent to the chat again", 1, Collections.frequency(seen, "onBackPressed"));
        assertEquals(List.of(5), permissionAnswers);
    }
}
