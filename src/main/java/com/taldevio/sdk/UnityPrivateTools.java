/*
 * Runs the Unity game's Android activity and is the Java side of calls that Unity makes by method
 * name. onCreate picks a billing backend from the package name: for the flexion package it builds
 * FlexionManager by reflection, and for any other it builds BillingManager. Most purchase methods
 * then try BillingManager first and otherwise call the same-named FlexionManager method by
 * reflection, so none of them do anything until onCreate has run. For the self package onCreate
 * also builds a WechatManager and stores it in the static wechatManager field, which
 * WechatManager.Instance reads. Photo, input and notch data travel through other activities and
 * static fields.
 */
package com.taldevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.MessageForwardingService;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTBaseEvent;
import com.taldevio.sdk.notchfit.args.NotchProperty;
import com.taldevio.sdk.notchfit.args.NotchScreenType;
import com.taldevio.sdk.notchfit.core.OnNotchCallBack;
import com.taldevio.sdk.notchfit.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

//Unity 接口对接用
public class UnityPrivateTools extends UnityPlayerCustomActivity {
    /**
     * Set only by the notch callback in onCreate, and only when the notch is enabled; otherwise it
     * stays null and GetNotchWidth returns 0.
     */
    public static NotchProperty _NotchProperty;
    /**
     * Public and static so that WechatManager.Instance can cast it. It is null unless the package
     * is the self package and reflection succeeded.
     */
    public static Object wechatManager;
    private static Class<?> wechatClass;
    /**
     * Typed as Object because the class is loaded by name, so every call on it goes through
     * flexionClass reflection.
     */
    private static Object flexionManager;
    private static Class<?> flexionClass;
    public static final String LOG_TAG = "Unity";
    public static int OpenType = 0;
    public static boolean IsEdit = true;
    /**
     * Written by onPause and onResume, and readable from any class through the static field.
     */
    public static boolean IsPause = false;
    /**
     * Null for the flexion package. Because each purchase dispatch checks it before
     * flexionManager, it takes priority whenever it is set.
     */
    private static BillingManager billingManager;
    Context mContext = null;
    private static final String EXTRA_MESSAGE_ID_KEY = "google.message_id";
    private final static String EXTRA_MESSAGE_ID_KEY_SERVER = "message_id";
    private static final String EXTRA_FROM = "google.message_id";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null player is destroyed and cleared before super.onCreate runs, so the base
        // onCreate starts with a null player.
        if (mUnityPlayer != null) {
            mUnityPlayer.destroy();
            mUnityPlayer = null;
        }

        super.onCreate(savedInstanceState);

        mContext = this;

        command.getcomInstance().setmActivity(this);

        SDKLog.i("Unity", "初始化billingManager");
        String pkgName = this.getPackageName();
        //flexion版本
        if (pkgName.equals("com.special.thewolfgame.flexion")) {
            try {
                flexionClass = Class.forName("com.taldevio.sdk.FlexionManager");
                // Needs a constructor that takes an Activity. Any lookup or constructor failure is
                // printed and swallowed.
                Constructor<?> flexionManagerConstructor = flexionClass.getDeclaredConstructor(Activity.class);
                flexionManager = flexionManagerConstructor.newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            billingManager = new BillingManager(this);
        }

        // Runs apart from the billing branch, so the self package gets both a BillingManager and a
        // WechatManager.
        if (pkgName.equals("com.special.thewolfgame.self")) {
            try {
                wechatClass = Class.forName("com.taldevio.sdk.WechatManager");
                Constructor<?> wechatManagerConstructor = wechatClass.getDeclaredConstructor(Activity.class);
                wechatManager = wechatManagerConstructor.newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NotchFit.applyNotch(this, true);

        // Passes the launch intent to DeepLink here. Later intents reach DeepLink through
        // onNewIntent.
        DeepLink.onCreateIntent(getIntent(), mContext);


        // The callback only stores the property when the notch is enabled, so a disabled notch
        // keeps any earlier value, or null.
        NotchFit.fit(this, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                if (notchProperty.isNotchEnable()) {
                    LogUtils.i("notchProperty FULL_SCREEN>>>>" + notchProperty.toString());
                    _NotchProperty = notchProperty;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        IsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IsPause = false;
    }

    //---------------------------------Unity Call---begin--------------------------------
    public void TakePhoto(String type, boolean edit) {
        Log.d(LOG_TAG, "TakePhoto=" + type);
        Intent intent = new Intent(this.mContext, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("type", type);
        intent.putExtra("edit", edit);
        startActivity(intent);
    }

    /**
     * finish is followed by System.exit(0), which ends the whole process, so no code after the
     * activity finish gets to run.
     */
    public void QuitGame() {
        this.finish();
        System.exit(0);
    }

    /**
     * jsonData is not read. Device, DeviceInfo and ServerPhoto are initialized in this order with
     * this activity.
     */
    public void DelayInit(String jsonData) {
        Device.init(this);
        DeviceInfo.init(this);
        ServerPhoto.init(this);
    }

    public static int GetNotchWidth() {
        if (_NotchProperty != null) {
            return _NotchProperty.getNotchWidth();
        }
        return 0;
    }


    public static boolean ServerToPhoto(String jsonData) {
        return ServerPhoto.Server(jsonData);
    }

    public static String GetDeviceinfo(String key) {
        Log.d(LOG_TAG, "GetDeviceinfo>" + key);
        // String.format is called with the key and no arguments, and its result is the lookup key.
        return DeviceInfo.get(String.format(key));
    }

    public void ShowInput() {
        Log.d(LOG_TAG, "ShowInput begin");
        Intent i = new Intent(this.mContext, InputActivity.class);
        startActivity(i);
    }

    public void OnFbInit(String jsonData) {
        //jsonData 预留
        DeepLink.onSdkModelInit(true);
    }

    //-------------------------------------Unity Call 内购相关---begin-----------------------------------------

    public void initIAP(String jsonData) {
        if (billingManager != null) {
            Log.i(LOG_TAG, "initIAP");
            try {
                JSONObject jObj = new JSONObject(jsonData);
                billingManager.create(jObj.getBoolean("IsUseIapProduct"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flexionManager != null) {
            Log.i(LOG_TAG, "felxion:initIAP");
            try {
                JSONObject jObj = new JSONObject(jsonData);
                // getDeclaredMethod plus setAccessible lets non-public FlexionManager methods be
                // called. The same lookup-and-invoke pattern is repeated in the purchase methods
                // below.
                Method createM = flexionClass.getDeclaredMethod("create", boolean.class);
                createM.setAccessible(true);
                createM.invoke(flexionManager, jObj.getBoolean("IsUseIapProduct"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Calls destroy on whichever backend exists; with neither set it does nothing.
     */
    public void destroyIAP() {
        if (billingManager != null) {
            Log.e(LOG_TAG, "destroyIAP: BillingManager");
            billingManager.destroy();
        } else if (flexionManager != null) {
            Log.e(LOG_TAG, "felxion: destroyIAP: flexionManager");
            try {
                Method destroyM = flexionClass.getDeclaredMethod("destroy");
                destroyM.setAccessible(true);
                destroyM.invoke(flexionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * A non-empty params must hold the strings content_id and content_type and an int value, e.g.
     * {"content_id":"a","content_type":"b","value":3}. A missing key throws JSONException to the
     * caller. A null or empty params sends the bare event.
     */
    public void trackTTEvent(String event, String params) throws JSONException {
        if (params != null && !params.isEmpty()) {
            JSONObject o = new JSONObject(params);
            // Tracking an event with properties.
            TikTokBusinessSdk.trackTTEvent(
                    TTBaseEvent.newBuilder(event)
                            .addProperty("content_id", o.getString("content_id"))
                            .addProperty("content_type", o.getString("content_type"))
                            .addProperty("value", o.getInt("value"))
                            .build()
            );
        } else {
            TikTokBusinessSdk.trackTTEvent(
                    TTBaseEvent.newBuilder(event).build()
            );
        }
    }

    /**
     * Neither argument is read. It only calls TikTokBusinessSdk.logout.
     */
    public void logout(String event, String params) {
        TikTokBusinessSdk.logout();
    }


    public void getAllInAppProductsInfo(String jsonData) {
        if (billingManager != null) {
            Log.d(LOG_TAG, "getAllInAppProductsInfo : " + jsonData);
            billingManager.getAllInAppProductsInfo(jsonData);
        } else if (flexionManager != null) {
            Log.d(LOG_TAG, "felxion:getAllInAppProductsInfo : " + jsonData);
            try {
                Method getAllInAppProductsInfoM = flexionClass.getDeclaredMethod("getAllInAppProductsInfo", String.class);
                getAllInAppProductsInfoM.setAccessible(true);
                getAllInAppProductsInfoM.invoke(flexionManager, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no flexion branch, so on the flexion package this does nothing.
     */
    public void getAllSubsProductsInfo(String jsonData) {
        if (billingManager != null) {
            Log.d(LOG_TAG, "getAllSubsProductsInfo : " + jsonData);
            billingManager.getAllSubsInfo(jsonData);
        }
    }

    public void getProductsInfo(String productIds, String type) {

        if (billingManager != null) {
            Log.d(LOG_TAG, "getProductsInfo : " + productIds + " " + type);
            billingManager.getProductsInfo(productIds, type);
        } else if (flexionManager != null) {
            Log.d(LOG_TAG, "flexion getProductsInfo : " + productIds + " " + type);
            try {
                Method getProductsInfoM = flexionClass.getDeclaredMethod("getProductsInfo", String.class, String.class);
                getProductsInfoM.setAccessible(true);
                getProductsInfoM.invoke(flexionManager, productIds, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Expects JSON with the strings productId and payload. Either one missing skips the purchase
     * after printing the exception.
     */
    public void buyProduct(String jsonData) {
        if (billingManager != null) {
            Log.i(LOG_TAG, "buyProduct:  " + jsonData);
            try {
                JSONObject jObj = new JSONObject(jsonData);
                billingManager.startBilling(jObj.getString("productId"), jObj.getString("payload"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flexionManager != null) {
            Log.i(LOG_TAG, "flex :buyProduct:  " + jsonData);
            try {
                JSONObject jObj = new JSONObject(jsonData);
                Method startBillingM = flexionClass.getDeclaredMethod("startBilling", String.class, String.class);
                startBillingM.setAccessible(true);
                startBillingM.invoke(flexionManager, jObj.getString("productId"), jObj.getString("payload"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * jsonData is not read. It only triggers the backend query.
     */
    public void queryPurchases(String jsonData) {
        if (billingManager != null) {
            Log.i(LOG_TAG, "getPurchasesResult");
            billingManager.queryPurchases();
        } else if (flexionManager != null) {
            Log.i(LOG_TAG, "getPurchasesResult");
            try {
                Method queryPurchasesM = flexionClass.getDeclaredMethod("queryPurchases");
                queryPurchasesM.setAccessible(true);
                queryPurchasesM.invoke(flexionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The token is passed through unchanged to whichever backend exists.
     */
    public void consumePurchaseByToken(String token) {
        if (billingManager != null) {
            Log.i(LOG_TAG, "consumePurchaseByToken");
            billingManager.consumePurchaseByToken(token);
        } else if (flexionManager != null) {
            Log.i(LOG_TAG, "flexion consumePurchaseByToken");
            try {
                Method consumePurchaseByTokenM = flexionClass.getDeclaredMethod("consumePurchaseByToken", String.class);
                consumePurchaseByTokenM.setAccessible(true);
                consumePurchaseByTokenM.invoke(flexionManager, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void consumePurchaseByGameServerOrderId(String gameServerOrderId) {
        if (billingManager != null) {
            Log.i(LOG_TAG, "consumePurchaseByGameServerOrderId");
            billingManager.consumePurchaseByGameServerOrderId(gameServerOrderId);
        } else if (flexionManager != null) {
            Log.i(LOG_TAG, "consumePurchaseByGameServerOrderId");
            try {
                Method consumePurchaseByGameServerOrderIdM = flexionClass.getDeclaredMethod("consumePurchaseByGameServerOrderId", String.class);
                consumePurchaseByGameServerOrderIdM.setAccessible(true);
                consumePurchaseByGameServerOrderIdM.invoke(flexionManager, gameServerOrderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * tag is not read. The backend consumes all of its purchases.
     */
    public void consumePurchaseAll(String tag) {
        if (billingManager != null) {
            Log.i(LOG_TAG, "gameServerOrderId");
            billingManager.consumePurchaseAll();
        } else if (flexionManager != null) {
            Log.i(LOG_TAG, "gameServerOrderId");
            try {
                Method consumePurchaseAllM = flexionClass.getDeclaredMethod("consumePurchaseAll");
                consumePurchaseAllM.setAccessible(true);
                consumePurchaseAllM.invoke(flexionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //-------------------------------------内购相关---end-----------------------------------------

    /**
     * 根据Unity端传递isDebug,开启和关闭log
     *
     * @param jsonData isDebug
     */
    public void setIsDebug(String jsonData) {
        Log.i(LOG_TAG, "setIsDebug:  " + jsonData);
        // Bad JSON or a missing isDebug key leaves SDKLog.IsDebug unchanged.
        try {
            JSONObject jObj = new JSONObject(jsonData);
            SDKLog.IsDebug = jObj.getBoolean("isDebug");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //---------------------------------Unity Call---end----------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class sees every result before the sign-in check below.
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(LOG_TAG, "UnityPrivateTools onActivityResult=" + resultCode);

        // The Google sign-in helper gets the result first. If it does not take it, the activity
        // finishes only when resultCode is RESULT_CANCELED, requestCode is none of 13001, 13002 or
        // 15002, and no intent came back.
        if (!GoogleSignInHelper.Instance().onActivityResult(requestCode, resultCode, intent)) {
            if (resultCode == RESULT_CANCELED && requestCode != 13002) {
                if (requestCode != 15002 && requestCode != 13001) {
                    if (intent == null) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission and grant result is logged with its index, so the two arrays can be
        // matched up in the log.
        for (int i = 0; i < permissions.length; i++) {
            Log.d(LOG_TAG, "UnityPrivateTools permissions =" + i + ">" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            Log.d(LOG_TAG, "UnityPrivateTools grantResults =" + i + ">" + grantResults[i]);
        }

        // Only request code NOTIFICATION_PERMISSION acts on the result. Every other permission
        // result is only logged.
        if (requestCode == Device.NOTIFICATION_PERMISSION) {
            Device.ResetLocalNotification();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // DeepLink gets every new intent, including those without extras, because it runs before
        // the extras check.
        DeepLink.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // With no extras the method returns here, so super.onNewIntent is not reached for such
        // intents.
        if (extras == null)
            return;

        // Forwarding needs both lookups non-null. messageId falls back to the message_id key when the
        // first lookup finds nothing.
        String serverId = extras.getString(EXTRA_MESSAGE_ID_KEY);
        String messageId = extras.getString(EXTRA_FROM);
        if (messageId == null) {
            messageId = extras.getString(EXTRA_MESSAGE_ID_KEY_SERVER);
        }

        if (serverId != null && messageId != null) {
            // Rebuilds the intent as a RECEIVE action for Firebase's MessageForwardingService,
            // copying all extras and the data URI of the incoming intent.
            Intent serviceIntent = new Intent(this, MessageForwardingService.class);
            serviceIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
            serviceIntent.putExtras(intent);
            serviceIntent.setData(intent.getData());
            startService(serviceIntent);
        }

        super.onNewIntent(intent);
    }

    /**
     * Free bytes on the file system that holds the app's internal files directory.
     */
    public long GetDiskFreeSpace() {
        File file = getFilesDir();
        return file.getFreeSpace();
    }

    public String GetPersistentPath() {
        return getFilesDir().getAbsolutePath();
    }

    /**
     * test is not read. The path of the app's OBB directory is returned.
     */
    public String getObbPath(String test) {
        return getObbDir().getAbsolutePath();
    }

}
