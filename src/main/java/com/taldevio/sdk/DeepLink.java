/*
 * Relays deep-link URLs to Unity as JSON messages, taken either from the launching intent or from
 * a deferred app link fetched through the Facebook library. onCreateIntent must run first because
 * it stores the Context that the deferred fetch and onNewIntent use. A URL that arrives before
 * onSdkModelInit(true) is kept in deepUri and sent when that method is called.
 */
package com.taldevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLink {

  private static Uri deepUri;
  private static boolean sdkModelInit;
  private static Context mContext;

  /**
   * Sends the stored intent URL if there is one, otherwise asks for a deferred link; isInit only
   * decides whether later onCreateIntent calls send at once.
   */
  public static void onSdkModelInit(boolean isInit) {
    sdkModelInit = isInit;
    if (deepUri == null) {
      AppLinkData.fetchDeferredAppLinkData(mContext,
              new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                  // The callback forwards a target URI only when both the link data and its URI
                  // are non-null.
                  if (appLinkData == null) return;

                  Uri deepUri = appLinkData.getTargetUri();
                  if (deepUri != null){
                    handleDeepLinkUri(deepUri);
                  }
                }
              }
      );
    } else {
      handleDeepLinkUri(deepUri);
    }
  }

  public static void onCreateIntent(Intent intent, Context context) {

    mContext = context;
    Uri uri =intent.getData();
    Log.d("DeepLink", "onCreateIntent uri:"+(uri == null?"null":uri.toString()));
    // Each new intent replaces deepUri, also with null.
    deepUri = uri;
    if (deepUri == null) return;

    if (sdkModelInit) {
      handleDeepLinkUri(deepUri);
    }


  }

  public static void onNewIntent(Intent intent) {
    onCreateIntent(intent,mContext);
  }

  private static void handleDeepLinkUri(Uri data) {
    if (data == null) return;
    Log.d("DeepLink", data.toString());

    //发送消息给unity
    JSONObject jsonObject = new JSONObject();
    try {
      // Message shape: {"funcName":"DeepLink","code":0,"url":"<uri>"}.
      jsonObject.put("funcName","DeepLink");
      jsonObject.put("code",0);
      jsonObject.put("url",data.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    sendMessageToUnity(jsonObject.toString());
  }

  public static void sendMessageToUnity(final String info) {
    // Send message after a one second delay, from the main thread: the deferred app link answers on
    // a thread of the Facebook library's own, which has no Looper.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Delivered to the SDKCallBack method of the Unity GameObject named SDKListener, which
        // must exist in the scene.
        UnityPlayer.UnitySendMessage("SDKListener", "SDKCallBack", info);
      }
    }, 1000);
  }

}
