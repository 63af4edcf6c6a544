/*
 * During attachBaseContext, fixes up the WebView data lock file for the current process: it either
 * takes and releases a lock on the file or deletes it and makes a new empty one. It also passes
 * every plain receiver registration through the exported flag on Android 13 targets, and starts
 * TikTok business tracking in onCreate. _handleWebviewDir builds the candidate lock-file paths for
 * this process and hands the first existing one to _tryLockOrRecreateFile, which uses _createFile
 * for the recreation. Each step prints and swallows its errors, so startup carries on.
 */
package com.taldevio.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tiktok.TikTokBusinessSdk;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class BoostMultiDexApplication extends com.bytedance.boost_multidex.BoostMultiDexApplication {

  /**
   * Overrides the two-argument form so callers that pass no export flag still work on Android 13,
   * which requires an explicit exported or not-exported flag for apps targeting that level; the
   * flag is added only when both the device and targetSdkVersion are 33 or higher.
   */
  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
      return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
    } else {
      return super.registerReceiver(receiver, filter);
    }

  }

  @Override
  public void onCreate() {
    super.onCreate();
    TikTokBusinessSdk.TTConfig config=new TikTokBusinessSdk.TTConfig(getApplicationContext())
            .setAppId(getPackageName())
            .setTTAppId("TIKTOK_APP_ID_1,TIKTOK_APP_ID_2")
            .enableAutoIapTrack();//是否开启自动付费事件收集功能
    TikTokBusinessSdk.initializeSdk(config);
    TikTokBusinessSdk.initializeSdk(config, new TikTokBusinessSdk.TTInitCallback() {
      @Override
      public void success() {
      }
      @Override
      public void fail(int code, String msg) {
      }
    });
    // startTrack comes after the config has been handed to initializeSdk.
    TikTokBusinessSdk.startTrack();
  }

  @Override

  protected void attachBaseContext(Context base) {

    // The base context must be attached before _handleWebviewDir can call getDataDir and
    // getPackageName on this Application.
    super.attachBaseContext(base);

    // 适配华为webview data.lock问题
    _handleWebviewDir(this);

  }


  /**
   * A substring match on Build.MANUFACTURER, so it is case-sensitive.
   */
  private static boolean _checkIsHuaweiRom() {

    return Build.MANUFACTURER.contains("HUAWEI");

  }

  //适配Android P以上版本 & 适配华为webview lock问题
  private static void _handleWebviewDir(Context context) {

    // Below API 28 there is no static Application.getProcessName or
    // WebView.setDataDirectorySuffix, so nothing is done.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

      return;

    }

    try {
      // HashSet iteration order is unspecified, so when several candidate files exist, the one
      // handled is not necessarily the first one added.
      Set<String> filePaths = new HashSet<>();

      String dataPath = context.getDataDir().getAbsolutePath();
      String processName = getProcessName();
      // In a secondary process the WebView directory gets the process name as a suffix, and that
      // call must come before any WebView is created in the process. Example: process com.x:push
      // gives app_webview_com.x:push/webview_data.lock.
      if (!TextUtils.equals(context.getPackageName(), processName)) { //判断不等于默认进程名称
        if (TextUtils.isEmpty(processName)) {
          processName = context.getPackageName();
        }
        WebView.setDataDirectorySuffix(processName);
        String subDir = "_" + processName;
        filePaths.add(dataPath + "/app_webview" + subDir + "/webview_data.lock");
        if (_checkIsHuaweiRom()) {
          filePaths.add(dataPath + "/app_hws_webview" + subDir + "/webview_data.lock");
        }
      } else {
        // In the main process both the unsuffixed directory and the one suffixed with the package
        // name are candidates.
        String subDir = "_" + processName;
        filePaths.add(dataPath + "/app_webview" + "/webview_data.lock");
        filePaths.add(dataPath + "/app_webview" + subDir + "/webview_data.lock");
        if (_checkIsHuaweiRom()) {
          filePaths.add(dataPath + "/app_hws_webview" + "/webview_data.lock");
          filePaths.add(dataPath + "/app_hws_webview" + subDir + "/webview_data.lock");
        }
      }

      // 只处理第一个存在的lock文件
      for (String p : filePaths) {
        File f = new File(p);
        if (f.exists()) {
          _tryLockOrRecreateFile(f);
          break;
        }
      }

    } catch (Exception e) {
      // Failures are only printed so that application startup continues.
      e.printStackTrace();

    }

  }

  /**
   * Opens the file read-write and tries a non-blocking exclusive lock. A granted lock means no
   * other process holds it, so it is released at once. A null result means another process holds
   * it: the file is deleted, and it is recreated only if that delete succeeded. If opening or
   * locking throws, an existing file is deleted and recreated the same way; try-with-resources
   * closes the channel on both paths.
   */
  private static void _tryLockOrRecreateFile(File file) {
    try (FileChannel channel = new RandomAccessFile(file, "rw").getChannel()) {
      FileLock lock = channel.tryLock();
      if (lock != null) {
        lock.close();
      } else {
        _createFile(file, file.delete());
      }
    } catch (Exception e) {
      e.printStackTrace();
      boolean result = false;
      if (file.exists()) {
        result = file.delete();
      }
      _createFile(file, result);
    }
  }

  /**
   * doCreate carries the result of the preceding delete, so a failed delete leaves no new file; an
   * existing file is never overwritten.
   */
  private static void _createFile(File file, boolean doCreate) {
    try {
      if (doCreate) {
        if (!file.exists()) {
          file.createNewFile();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
