/*
 * Static bridge that Unity calls for device facts, the clipboard, toasts, file copies, the store
 * review prompt and scheduled local notifications; as a broadcast receiver it also turns each
 * fired alarm into a notification. init must be called first with the game activity: it caches the
 * activity, the Android ID and a UDID hashed from it, and syncs OpenUDIDManager. The methods that
 * use gameActivity throw once release has cleared it. s_LastAlarmID serves as both the
 * PendingIntent request code and the notification id, so scheduling, clearing and onReceive agree
 * on ids, and _pi with _alarmTime hold an alarm that ResetLocalNotification can rearm.
 */
package com.taldevio.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class Device extends BroadcastReceiver {
  public final static int NOTIFICATION_PERMISSION = 199;
  private static final String log_TAG="Device";
  /**
   * Set by init and cleared by release.
   */
  public static Activity gameActivity;
  /**
   * Cached by init; null until then.
   */
  private static String _AndroidId;
  private static String _UDID;
 
  // 定时广播相关
  private static PendingIntent _pi=null;
  /**
   * Wall-clock millis of the kept alarm; set to -1 once it has been handed to AlarmManager, so
   * ResetLocalNotification skips it.
   */
  private static long _alarmTime=0;
  /**
   * Next id to use. It is incremented after each scheduling attempt, including one stopped for a
   * missing exact-alarm permission, and reset to 0 by ClearLocalNotifications.
   */
  private static int s_LastAlarmID=0;

  /**
   * @interface 获取AndroidId
   */
  private static String _GetAndroidID() {
    // Needs gameActivity, so it is only reached through init.
    return Settings.Secure.getString(gameActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
  
  /**
   * @interface 获取推荐的设备识别号，根据AndroidId，硬件ID等生成的32位字符串
   */
  private static String _GetUDID() {
      String szOtherInfo = "";
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
          try {
              // SERIAL is read reflectively; any failure leaves szOtherInfo empty.
              Field field = Build.class.getField("SERIAL");
              Object objectValue = field.get(null);
              szOtherInfo = objectValue.toString();
          } catch (Exception ignored) {
          }//no operation
      }
      // Depends on _AndroidId already being cached, which init's order ensures. A null Android ID
      // is joined as the text null. The result is always 32 uppercase hex characters, or empty
      // when MD5 is unavailable.
      String szUid = GetAndroidID() + szOtherInfo + Build.SERIAL;
      return md5Encode(szUid );
  }

  /**
   * @interface 获取AndroidId，怕有些预留或自定义接口命名为_GetAndroidID，用不带下划线的命名当对外接口
   * @return androidId
   */
  public static String GetAndroidID() {
      // Returns the value cached by init; null before init.
      return _AndroidId;
  }

  /**
   * @interface 获取UDID
   * @return UDID
   */
  public static String GetUDID() {
      return _UDID;
  }

  /**
   * @interface 获取Google广告id
   * @return Google广告id
   */
  public static String GetGAID() {
      // getAdvertisingIdInfo blocks on Play services and is documented not to be called on the
      // main thread. Its failures come back as fixed strings in place of an id, so callers must
      // tell those apart from a real id.
      AdvertisingIdClient.Info adInfo;
      try {
          adInfo = AdvertisingIdClient.getAdvertisingIdInfo(gameActivity.getApplicationContext());
      } catch (IOException e) { return "unknow exception"; }
      catch (GooglePlayServicesNotAvailableException e) { return "not avalibale"; }
      catch (GooglePlayServicesRepairableException e) {
          e.printStackTrace();
          return "repairable";
      }
      return adInfo.getId();
  }
  
    
  /**
   * @interface 获取IMEI，设备唯一标识，需要权限。
   * @return 设备IMEI（可能不～唯一）
   */
  public static String GetIMEI() {
      TelephonyManager telManager=(TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
      if(null==telManager)return "no permission"; //权限不足
      try{
          // getDeviceId needs READ_PHONE_STATE and is denied to ordinary apps on recent Android
          // versions. Any exception becomes no permission, and a null id becomes an empty string.
          String szIMEI=telManager.getDeviceId();
          if(null==szIMEI){
              szIMEI="";
          }
          return szIMEI;
      }catch(Exception e)
      {
          return "no permission"; //肯定是权限不足
      }
  }
  
  /**
   * @interface 获取运营商名称
   * @return 运营商名称
   */
  public static String GetNetworkOperatorName() {
      TelephonyManager telManager=(TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
      if(null==telManager)return "no permission"; //权限不足
      try{
          return telManager.getNetworkOperatorName();
      }catch(Exception e)
      {
          return "no permission"; //肯定是权限不足
      }
  }
  
  /**
   * @interface 获取网络情况
   * @return 当前网络状态（如果连接则联到WLAN或3G，如果没联网则返回“not connected”，没权限则返回"no permission"）
   */
  public static String GetNetworkStatus() {
      // Possible results are not connected, WIFI, 2G, 3G, 4G, 5G, Unknow, no permission, or an
      // empty string for other connected types such as Ethernet.
      ConnectivityManager connManager = (ConnectivityManager) gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
      TelephonyManager telManager=(TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
      if(null==connManager||null==telManager)return "no permission"; //权限不足
      try{
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected())
            {
                return "not connected";
            }
            int netType = netInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI)
            {
                return "WIFI";
            }
            else if (netType == ConnectivityManager.TYPE_MOBILE)
            {
              // getNetworkType needs READ_PHONE_STATE, so the permission is checked before the
              // call.
              if (ActivityCompat.checkSelfPermission(gameActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "no permission";
              }
              int subType = telManager.getNetworkType();
            // Example: NETWORK_TYPE_HSPAP gives 3G; a subtype not listed gives Unknow.
            switch (subType)
            {
              case TelephonyManager.NETWORK_TYPE_IDEN:
              case TelephonyManager.NETWORK_TYPE_GPRS:
              case TelephonyManager.NETWORK_TYPE_EDGE:
              case TelephonyManager.NETWORK_TYPE_CDMA:
              case TelephonyManager.NETWORK_TYPE_1xRTT:
              case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
              case TelephonyManager.NETWORK_TYPE_UMTS:
              case TelephonyManager.NETWORK_TYPE_EVDO_0:
              case TelephonyManager.NETWORK_TYPE_EVDO_A:
              case TelephonyManager.NETWORK_TYPE_EVDO_B:
              case TelephonyManager.NETWORK_TYPE_HSDPA:
              case TelephonyManager.NETWORK_TYPE_HSUPA:
              case TelephonyManager.NETWORK_TYPE_HSPA:
              case TelephonyManager.NETWORK_TYPE_EHRPD:
              case TelephonyManager.NETWORK_TYPE_HSPAP:
              case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
              case TelephonyManager.NETWORK_TYPE_LTE:
              case TelephonyManager.NETWORK_TYPE_IWLAN:
              case 19: // LTE_CA
                return "4G";       //含LTE_Advanced,高级长期演进
              case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
              case TelephonyManager.NETWORK_TYPE_UNKNOWN:
              default:
                return "Unknow";
              }
          }
          return "";
      }catch(Exception e)
      {
          return "no permission"; 
      }
  }
  
  /**
   * @interface 获取OpenUDID
   * @return OpenUDID
   */
   public static String GetOpenUDID()
   {
      // Returns an empty string while OpenUDIDManager reports that it is not initialized, for
      // example right after init starts its sync.
      if(!OpenUDIDManager.isInitialized())
        return "";
      return OpenUDIDManager.getOpenUDID();
   }
  
  /**
   * @interface 获取本机Mac地址
   * @return 本机MAC地址
   */
   public static String GetMacAddress() {
    // Only the interface named wlan0, in any case, is read. Its bytes become colon-separated
    // uppercase hex pairs, so bytes 0x0A,0x1B give 0A:1B, with the trailing colon removed. A wlan0
    // with no hardware address gives an empty string; no wlan0, or any exception, gives the fixed
    // fallback below.
    try {
      List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : nifs) {
        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) {
          return "";
        }
        StringBuilder res1 = new StringBuilder();
        for (byte b : macBytes) {
          res1.append(String.format("%02X:", b));
        }
        if (res1.length() > 0) {
          res1.deleteCharAt(res1.length() - 1);
        }
        return res1.toString();
      }
    } catch (Exception exception) { }
    return "02:00:00:00:00:00";
  }
  
  /**
   * @interface MD5加密
   * @return MD5加密
   */
  public static String md5Encode(String inStr) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
             return "";
        }
        // Each char is cast to a byte, keeping only its low 8 bits and using no charset, so for
        // ASCII input the digest equals the MD5 of the ASCII bytes.
        byte[] byteArray = new byte[inStr.toCharArray().length] ;
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte)inStr.toCharArray()[i] ;
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0 ,len = md5Bytes.length; i < len ; i++) {
            // Each digest byte becomes two hex digits, zero-padded below 16 (0x0a gives 0a); the
            // 32-character result is uppercased at the end.
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString().toUpperCase();
  }
  
  public static void init(Activity startActivity)  {
    // The order matters: _GetAndroidID reads gameActivity, and _GetUDID hashes _AndroidId.
    gameActivity= startActivity;
    _AndroidId = _GetAndroidID();
    _UDID = _GetUDID();
    OpenUDIDManager.sync(gameActivity);
  }
  
  public static void release()  {
    // Only the activity reference is dropped; cached IDs and scheduling state are kept.
    gameActivity=null;
  }
  
  /**
   * The no-argument Handler constructor binds it to the Looper of the thread that first loads
   * Device, so clipboard writes run on that thread. The text travels in the message Bundle under
   * the key copy.
   */
  static Handler PastBoardHandle = new Handler(){
          public void handleMessage(Message handleMsg) {
              try{
                  ClipboardManager cmb = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                  cmb.setPrimaryClip(ClipData.newPlainText("text/plain", handleMsg.getData().getString("copy")));
              } catch(Exception e) {
                  e.printStackTrace();
              }
          }
  };
  
  /**
   * @interface 拷贝文本到粘贴板
   */
  public static void CopyToPastBoard( String str) {
        //通过Handler发送消息执行写入操作
        try{
           Bundle data = new Bundle() ;
           Message msg = new Message();
           data.putString("copy", str);
           msg.setData(data);
           PastBoardHandle.sendMessage(msg) ;
        }catch(Exception e){
           e.printStackTrace();
        }
  }
  
  /**
   * @interface 从粘贴板中获取文本
   * @return String 获取到的字符串
   */
  public static String GetFromPastBoard() {
        ClipboardManager clip = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read; an empty clipboard gives an empty
        // string, and a first item with no text gives null.
        if(!clip.hasPrimaryClip()) return "";
        ClipData data=clip.getPrimaryClip();
        ClipData.Item item = data.getItemAt(0);
        return item.getText() == null ? null : item.getText().toString();
  }
  
  /**
   * @interface 获取设备型号
   * @return String 获取到的字符串
   */
  public static String getModel()
  {
      // Example: manufacturer ABC and model X1 give abc x1.
      return (Build.MANUFACTURER+" "+Build.MODEL).toLowerCase();
  }
  
  /**
   * @interface Toast显示提示
   */
  public static void ToastShow(String szMsg)
  {
      Toast.makeText(gameActivity,szMsg,Toast.LENGTH_SHORT).show();
  }

  /**
   * @interface GetSDCardSelfPath
   * @return String (String that the method returns)
   */
  public static String GetSDCardSelfPath() {
    Context appContext = gameActivity.getApplicationContext();
    // The directory is the package name under the app's internal cache dir, created one level deep
    // with mkdir. The returned path ends with exactly one slash, because File drops the trailing
    // slash before it is added back.
    String appSDPath = appContext.getCacheDir().getPath() + "/" + gameActivity.getPackageName() + "/";
    File desDir = new File(appSDPath);
    if (!desDir.exists()) {
      desDir.mkdir();
    }
    return desDir.toString() + "/";
  }

  /**
   * 获取手机Android版本
   * @return Android版本
   */
  public static int GetBuildVersion() { return Build.VERSION.SDK_INT; }


  /**
   * Deletes any existing destination, creates it empty, then copies the source with one
   * FileChannel.transferTo call. It returns false for null paths or any exception while opening or
   * transferring, and true otherwise; closing each channel also closes its stream.
   */
  public static boolean copyFile(String sourcePath, String destPath) {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    FileChannel inputChannel = null;
    FileChannel outputChannel = null;
    try {
      if (sourcePath == null || destPath == null) {
        return false;
      }
      File outfile = new File(destPath);
      if (outfile.exists()) {
        outfile.delete();
      }
      File f = null;
      try {
        f = new File(destPath);
        f.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        fis = new FileInputStream(sourcePath);
        inputChannel = fis.getChannel(); // 得到对应的文件通道
        fos = new FileOutputStream(f);
        outputChannel = fos.getChannel();
        inputChannel.transferTo(0, inputChannel.size(), outputChannel);// 连接两个通道，并且从in通道读取，然后写入out通道
      } catch (Exception ex) {
        ex.printStackTrace();
        return false;
      } finally {
        try {
          if (inputChannel != null) {
            inputChannel.close();
          }
          if (outputChannel != null) {
            outputChannel.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    } catch (Throwable error) {
      throw error;
    }
    return true;
  }

  /**
   * @interface 重置本地通知（下次应用前台激活后再发送本地通知，注意这个仅在OnSuspend，OnQuit前调用，一般由SDK“定时消息广播”控制，插件请勿调用）
   */
  public static void ResetLocalNotification() {
      // Reschedules the kept alarm and then clears it, so it is rearmed at most once; it does
      // nothing when no alarm is kept or the time is not positive.
      if(_pi!=null&&_alarmTime>0) { AddLocalNotification(_pi,_alarmTime); _pi=null;_alarmTime=-1; }
  }

  /**
   * @interface 添加本地广播（定时在Android系统上通过目标程序广播）
   * @param title 提醒栏广播标题
   * @param content 提醒栏广播内容
   * @param delayTime 延迟多少毫秒后广播
   * @param repeating 是否重复广播
   * @return null (void function)
   */
  public static void AddLocalNotification(String title, String content, long delayTime, boolean repeating) {
      // Negative delays are ignored; a zero delay schedules for the current time.
      if(delayTime<0) return;
      Log.v(log_TAG,  " 准备定时广播注册...");
      // Explicit intent to this receiver; onReceive reads back the extras, and the package extra
      // becomes the channel id.
      Intent intent = new Intent(gameActivity,Device.class);
      intent.putExtra("title", title);   
      intent.putExtra("content", content);
      intent.putExtra("id", s_LastAlarmID);
      intent.putExtra("package",gameActivity.getPackageName());
      // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same request
      // code. Apps targeting Android 12 or higher must state mutability, so FLAG_MUTABLE is added
      // there.
      int flag = PendingIntent.FLAG_UPDATE_CURRENT;
      if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
          flag|=PendingIntent.FLAG_MUTABLE;
      }
      // Using s_LastAlarmID as the request code makes each alarm a distinct PendingIntent, so a
      // later alarm does not replace an earlier one.
      PendingIntent pi = PendingIntent.getBroadcast(gameActivity,s_LastAlarmID, intent, flag);
      _pi=pi;
      AlarmManager am = (AlarmManager) gameActivity.getSystemService(Context.ALARM_SERVICE);
      Calendar calendar = Calendar.getInstance();
      // Example: at 10:00:00 a delayTime of 3600000 gives an alarm at 11:00:00 wall-clock time,
      // and RTC_WAKEUP wakes the device for it.
      calendar.setTimeInMillis(calendar.getTimeInMillis() + delayTime);
      _alarmTime=calendar.getTimeInMillis();
      // Repeating alarms fire every 24 hours from the first time, and the system may deliver them
      // inexactly.
      if(repeating)
        am.setRepeating(AlarmManager.RTC_WAKEUP, _alarmTime, AlarmManager.INTERVAL_DAY, pi);
      else
      {
          if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
              // From API 34 on, without the exact-alarm permission, the user is sent to that
              // settings screen for this package and no alarm is set. The id is still used up, and
              // _pi and _alarmTime stay kept for ResetLocalNotification.
              if(Build.VERSION.SDK_INT>Build.VERSION_CODES.TIRAMISU && !am.canScheduleExactAlarms()) {
                  Log.v(log_TAG,  " 定时广播注册失败，没有权限.");
                  gameActivity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + gameActivity.getPackageName())));
                  s_LastAlarmID++;
                  return;
              }
              am.setExact(AlarmManager.RTC_WAKEUP, _alarmTime, pi);
          }
          else
              am.set(AlarmManager.RTC_WAKEUP, _alarmTime, pi);
      }
      Log.v(log_TAG,  " 定时广播注册完毕...");
      // Clearing here means ResetLocalNotification acts only on an alarm whose scheduling stopped
      // before this line.
      _pi=null;_alarmTime=-1;
      s_LastAlarmID++;
  }
 
  /**
   * @interface 添加本地通知（定时在Android系统上通过目标程序广播）
   * @param pi 提醒栏广播位置PI
   * @param AlarmTime 提醒栏广播触发时刻的系统时间（毫秒级）
   * @return null (void function)
   */
  public static void AddLocalNotification(PendingIntent pi, long AlarmTime) {
      // Makes the same exact-or-inexact choice as the scheduling above, but falls back to an
      // inexact set in place of opening settings when exact alarms are not allowed.
      AlarmManager am = (AlarmManager) gameActivity.getSystemService(Context.ALARM_SERVICE);
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.TIRAMISU && !am.canScheduleExactAlarms()) {
          Log.v(log_TAG,  " 没有精确定时权限，改用非精确定时.");
          am.set(AlarmManager.RTC_WAKEUP, AlarmTime, pi);
          return;
        }
        am.setExact(AlarmManager.RTC_WAKEUP, AlarmTime, pi);
      }
      else
        am.set(AlarmManager.RTC_WAKEUP, AlarmTime, pi);
  }
 
  /**
   * @interface 清除所有本地定时通知
   * @return null (void function)
   */
  public static void ClearLocalNotifications() {
      NotificationManager manager = (NotificationManager) gameActivity.getSystemService(Context.NOTIFICATION_SERVICE);
      Intent intent = new Intent(gameActivity,Device.class);
      AlarmManager am = (AlarmManager) gameActivity.getSystemService(Context.ALARM_SERVICE);
      // Walks every id from s_LastAlarmID down to 0. For each it cancels the shown notification
      // and the alarm whose PendingIntent has that request code and an intent to this receiver;
      // extras take no part in PendingIntent matching, so a bare intent finds them. Errors for one
      // id are ignored so the loop goes on.
      for(int i=s_LastAlarmID;i>=0;i--) {
        try{
          try{
            manager.cancel(i);
          }catch(Exception e){};//no operation
          int flag = 0;
          if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
              flag|=PendingIntent.FLAG_MUTABLE;
          }
          am.cancel(PendingIntent.getBroadcast(gameActivity,i , intent, flag ));//no operation
        }catch(Exception e){};
      }
      // Ids start again at 0 after clearing.
      s_LastAlarmID=0;
  }
  
  /**
   * @interface 结束当前上下文
   * @return null (void function)
   */
  public static void Quit() {
        UnityPlayer.UnitySendMessage("_PluginsMsgReceiver", "OnGameQuit", "");
        System.exit(0);
  }

  /**
   * @interface 接收Android系统层面发起的定时广播
   * @param context  Context this Context
   * @param intent Intent broadcast params
   */
  public void onReceive(Context context, Intent intent){
      // Runs for each fired alarm, possibly in a freshly started process, so it uses only the
      // given context and the intent extras and never gameActivity.
      Log.v(log_TAG,  " 接收到定时广播，创建提醒通知...");
      NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Bundle bundle=intent.getExtras();
      String title=bundle.getString("title");
      String content=bundle.getString("content");
      int notificationNo=bundle.getInt("id");
      String channelId=bundle.getString("package");
      int flag = PendingIntent.FLAG_UPDATE_CURRENT;
      if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
          flag|=PendingIntent.FLAG_MUTABLE;
      }
      // Tapping opens UnityPrivateTools, and the request code notificationNo keeps each
      // notification's PendingIntent separate.
      PendingIntent i = PendingIntent.getActivity(context,notificationNo,new Intent(context, UnityPrivateTools.class), flag);
      if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){//兼容8.0更新
          // A channel is required from API 26. The package name is its id, so every notification
          // shares one channel; creating an existing channel again does not change its importance.
          NotificationChannel channel=new NotificationChannel(channelId,"Notify",NotificationManager.IMPORTANCE_HIGH);
          channel.setDescription("channel description");
          channel.enableLights(true);
          channel.setLightColor(Color.RED);
          manager.createNotificationChannel(channel);
      }
      NotificationCompat.Builder noti=new NotificationCompat.Builder(context,channelId);
      // The icon is looked up by the name app_icon in mipmap; a missing resource gives the id 0.
      int noticeResId=context.getResources().getIdentifier("app_icon", "mipmap",context.getPackageName());
      Log.v(log_TAG,  " 创建提醒通知,使用以下：title:"+title+",notificationNo:"+notificationNo+", intent==>"+intent);
      // Posting with an id already shown replaces that earlier notification.
      manager.notify(notificationNo,
          noti.setSmallIcon(noticeResId)
              .setContentTitle(title)
              .setContentText(content)
              .setContentIntent(i)
              .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),noticeResId))
              .setVibrate(new long[]{1000, 1000})
              .setAutoCancel(true)
              .build());
  }

    /**
     * On the UI thread, requests review info and then launches the in-app review flow. Success is
     * reported when the launch task completes, which by the Play library's design does not tell
     * whether the dialog was shown or a review was left. A failed request is reported with the
     * exception text.
     */
    public static void ShowEvaluation() {
        Activity curActivity = gameActivity;
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ReviewManager manager = ReviewManagerFactory.create(curActivity); // curActivity为引用当前activity的上下文
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(@NonNull Task<ReviewInfo> task) {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            manager.launchReviewFlow(curActivity, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    UnityPlayer.UnitySendMessage("_PluginsMsgReceiver", "OnShowEvaluationSuccess", "");
                                }
                            });
                        } else {
                            UnityPlayer.UnitySendMessage("_PluginsMsgReceiver", "OnShowEvaluationFailed", task.getException().toString());
                        }
                    }
                });
            }
        });
    }
}
