/*
 * Exercises the static device and utility calls that Unity makes on UnityPrivateTools and Device:
 * device IDs, storage paths, device info by key, network status, IMEI, clipboard, toast, file copy
 * and the OpenUDID binder service. Device IDs are set up by DelayInit, and in a fresh process they
 * read empty until DelayInit runs again, so tests that read Device state start with
 * Game.startAndInit. Robolectric shadows supply the telephony, connectivity and clipboard state
 * each test needs.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import start.BuildRunner;

/** The device calls that Unity makes. */
@RunWith(BuildRunner.class)
public class DeviceCallsTest {

    @Test
    public void delayInitSetsUpTheDeviceIds() {
        UnityPrivateTools game = Game.startAndInit();
        String androidId = Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, Device.GetAndroidID());
        // The UDID is the MD5 of the Android ID followed by the serial twice.
        assertEquals(Device.md5Encode(androidId + Build.SERIAL + Build.SERIAL), Device.GetUDID());
        // The OpenUDID is kept in the openudid_prefs preferences as a 16-character value, so it
        // can be read back after a restart.
        String openUdid = game.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
        assertEquals(16, openUdid.length());
        assertEquals(openUdid, Device.GetOpenUDID());

        // A fresh process clears the cached ID; DelayInit reloads the same value from preferences.
        Game.freshProcess();
        assertEquals("", Device.GetOpenUDID());
        Game.unity(() -> game.DelayInit("{}"));
        assertEquals("the OpenUDID outlives the process", openUdid, Device.GetOpenUDID());
    }

    @Test
    public void notchWidthIsZeroWithoutACutout() {
        Game.start();
        // Without a display cutout the notch width is 0.
        assertEquals(0, UnityPrivateTools.GetNotchWidth());
    }

    @Test
    public void serverToPhotoSavesIntoTheAlbum() throws Exception {
        UnityPrivateTools game = Game.startAndInit();
        File picture = new File(game.getCacheDir(), "server.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        // Takes JSON with a source path and a target name, and copies the bytes into the public
        // Pictures dir under that name. It returns false when the source file is missing or the
        // JSON does not parse.
        assertTrue(UnityPrivateTools.ServerToPhoto("{\"path\":\"" + picture + "\",\"name\":\"wolf.png\"}"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wolf.png");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));

        assertFalse(UnityPrivateTools.ServerToPhoto("{\"path\":\"" + new File(game.getCacheDir(), "none.png") + "\"}"));
        assertFalse(UnityPrivateTools.ServerToPhoto("not json"));
    }

    @Test
    public void deviceInfoAnswersByKey() {
        UnityPrivateTools game = Game.startAndInit();
        // Unknown keys answer an empty string; numeric answers such as sdkInt and screenWidth come
        // back as strings.
        assertEquals("com.special.thewolfgame", UnityPrivateTools.GetDeviceinfo("packageName"));
        assertEquals("35", UnityPrivateTools.GetDeviceinfo("sdkInt"));
        assertEquals(Device.getModel(), UnityPrivateTools.GetDeviceinfo("model"));
        assertEquals(Device.GetUDID(), UnityPrivateTools.GetDeviceinfo("udid"));
        assertEquals(String.valueOf(game.getResources().getDisplayMetrics().widthPixels), UnityPrivateTools.GetDeviceinfo("screenWidth"));
        assertEquals("", UnityPrivateTools.GetDeviceinfo("no such key"));
    }

    @Test
    public void setIsDebugTurnsTheSdkLogOnAndOff() {
        UnityPrivateTools game = Game.start();
        // Only a present isDebug key changes the flag, so {"debug":false} leaves it on.
        game.setIsDebug("{\"isDebug\":true}");
        assertTrue(SDKLog.IsDebug);
        game.setIsDebug("{\"debug\":false}");
        assertTrue("a missing isDebug leaves it", SDKLog.IsDebug);
        game.setIsDebug("{\"isDebug\":false}");
        assertFalse(SDKLog.IsDebug);
    }

    @Test
    public void storagePaths() {
        UnityPrivateTools game = Game.start();
        ShadowEnvironment.addExternalDir("storage");
        // The persistent path is the app's files dir, the OBB path ignores its argument, and free
        // space is measured on the files dir.
        assertEquals(game.getFilesDir().getAbsolutePath(), game.GetPersistentPath());
        assertEquals(game.getObbDir().getAbsolutePath(), game.getObbPath("x"));
        assertEquals(game.getFilesDir().getFreeSpace(), game.GetDiskFreeSpace());
    }

    @Test
    public void showInputOpensTheInputScreen() {
        UnityPrivateTools game = Game.start();
        game.ShowInput();
        assertEquals(InputActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceIdsAndState() {
        UnityPrivateTools game = Game.startAndInit();
        // md5Encode returns uppercase hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Device.md5Encode("abc"));
        // The model is manufacturer and model joined by a space, lowercased.
        assertEquals((Build.MANUFACTURER + " " + Build.MODEL).toLowerCase(), Device.getModel());
        assertEquals(35, Device.GetBuildVersion());
        assertEquals("02:00:00:00:00:00", Device.GetMacAddress());
        shadowOf(game.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Wolf Mobile");
        assertEquals("Wolf Mobile", Device.GetNetworkOperatorName());
        String own = Device.GetSDCardSelfPath();
        // The own path is the cache dir plus the package name and a trailing slash, and the call
        // creates it as a directory.
        assertEquals(game.getCacheDir().getPath() + "/com.special.thewolfgame/", own);
        assertTrue(new File(own).isDirectory());
        // With no advertising ID available, the GAID call returns the fixed string shown.
        assertEquals("not avalibale", Game.call(Device::GetGAID));
    }

    @Test
    public void networkStatusAnswers() {
        UnityPrivateTools game = Game.startAndInit();
        ConnectivityManager cm = game.getSystemService(ConnectivityManager.class);
        // Wi-Fi answers "WIFI" and no active network answers "not connected"; a mobile network
        // needs READ_PHONE_STATE, and without it the answer is "no permission".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", Device.GetNetworkStatus());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("not connected", Device.GetNetworkStatus());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("no permission", Device.GetNetworkStatus());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = game.getSystemService(TelephonyManager.class);
        // Once the permission is granted, the telephony network type maps to a generation: LTE to
        // 4G, EDGE to 2G, NR to 5G.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", Device.GetNetworkStatus());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", Device.GetNetworkStatus());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals("5G", Device.GetNetworkStatus());
    }

    @Test
    public void imeiIsTheDeviceId() {
        UnityPrivateTools game = Game.startAndInit();
        // With no device ID in telephony the IMEI is an empty string.
        assertEquals("", Device.GetIMEI());
        shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        assertEquals("356938035643809", Device.GetIMEI());
    }

    @Test
    public void clipboardCopyAndRead() {
        UnityPrivateTools game = Game.startAndInit();
        Game.unity(() -> Device.CopyToPastBoard("wolf pack"));
        assertEquals("wolf pack", Device.GetFromPastBoard());

        SpannableString styled = new SpannableString("full moon");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        // Text copied by another app with style spans comes back as its plain characters.
        game.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("chat", styled));
        assertEquals("styled text from another app", "full moon", Device.GetFromPastBoard());
    }

    @Test
    public void toastShowsTheText() {
        UnityPrivateTools game = Game.startAndInit();
        // The toast is shown from the UI thread.
        game.runOnUiThread(() -> Device.ToastShow("saved"));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyFileCopiesOrFails() throws Exception {
        UnityPrivateTools game = Game.startAndInit();
        File from = new File(game.getFilesDir(), "a.bin");
        File to = new File(game.getFilesDir(), "b.bin");
        Files.write(from.toPath(), new byte[]{9, 8, 7});
        // copyFile returns true and copies the bytes; it returns false for a missing source and
        // for a null source path.
        assertTrue(Device.copyFile(from.getPath(), to.getPath()));
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(to.toPath()));
        assertFalse(Device.copyFile(new File(game.getFilesDir(), "none").getPath(), to.getPath()));
        assertFalse(Device.copyFile(null, to.getPath()));
    }

    @Test
    public void openUdidServiceAnswersTheStoredId() throws Exception {
        Game.startAndInit();
        IBinder binder = Robolectric.buildService(OpenUDIDService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Both parcels are rewound to position 0 so the service reads the int from the start and
        // the test reads the reply from the start.
        data.writeInt(42);
        data.setDataPosition(0);
        // Transaction code 1 replies with the int it was sent, followed by the stored OpenUDID.
        assertTrue(binder.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        assertEquals(42, reply.readInt());
        assertEquals(Device.GetOpenUDID(), reply.readString());
    }
}
