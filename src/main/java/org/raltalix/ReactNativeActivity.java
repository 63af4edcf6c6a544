/*
 * Hosts a React Native view inside an activity. The ReactInstanceManager is built from packages
 * found by reflection, and the JS bundle is taken either from assets or from a downloaded file
 * path. loadChatSdkView measures the root view, creates the ReactRootView once through
 * createRootView and createRnView, then makes it visible with a main-thread post. The restart,
 * recreate and reload methods either tear the view down or rebuild the JS context, and they pass
 * sdkData through sdkCacheData, which getSdkCacheData hands out once. mReactInstanceManager and
 * mReactRootView are the shared state that the lifecycle, key, back, intent and permission
 * callbacks forward to when non-null.
 */
package org.raltalix;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;
import com.rn.update.RNUpdatePackage;
import com.rn.update.UpdateUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public abstract class ReactNativeActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler,
        OnImagePickerPermissionsCallback {
    /**
     * Being static, one value set here applies to every instance and overrides the debug argument
     * that createRnView receives.
     */
    public static int debugFlag = -1;//RN debug 调用标志位   -1手动控制  0非debug 1debug

    /**
     * Key for the UpdateUtils bundle paths and versions, and prefix of the asset bundle name;
     * "chat" gives the asset "chat.android.bundle".
     */
    private final String jsBundleFlag = "chat";

    //用于onRequestPermissionsResult回调（上下文环境）传递
    private PermissionListener listener;

    private ReactInstanceManager mReactInstanceManager;
    ReactRootView mReactRootView;
    /**
     * Set just before a reload, recreate or restart and cleared by the first getSdkCacheData call
     * after it.
     */
    private String sdkCacheData;
    /**
     * Counts restarts for the activity's lifetime; nothing in this class lowers it, so the cap in
     * restartReactRootView is never lifted.
     */
    private int restartCount = 0;
    /**
     * Keyed by the JS message text, so different errors are counted separately.
     */
    private Map<String, Integer> jsCrashCount = new HashMap<>();
    /**
     * The only orientation that the setRequestedOrientation override lets through to the platform.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    /**
     * Non-null while a splash is shown; loadSplashImage returns early then, so at most one splash
     * is added.
     */
    private ImageView splashImageView;

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver,
                                   IntentFilter filter) {
        // On API 33+ with a target of 33+, RECEIVER_EXPORTED is passed explicitly, so every
        // receiver registered through this activity can receive broadcasts from other apps;
        // otherwise the two-argument form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {    // TargetSdk 33
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * 通过反射获取 PackageList 中的 ReactPackage 列表
     */
    private List<ReactPackage> packages() throws ClassNotFoundException,
            NoSuchMethodException,
            IllegalAccessException,
            InvocationTargetException,
            InstantiationException {
        Application application = getApplication();
        // A missing class or constructor throws here, and createRnView's catch swallows it,
        // leaving no manager built.
        Class<?> packageListClass = Class.forName("com.facebook.react.PackageList");
        Constructor<?> cons = packageListClass.getDeclaredConstructor(Application.class);
        Object obj = cons.newInstance(application);  //第一重反射获得PackageList类的Application参数构造函数

        Method method = packageListClass.getDeclaredMethod("getPackages");
        // Lets a non-public getPackages be invoked; the returned list is then edited in place by
        // createRnView.
        method.setAccessible(true);
        return (List<ReactPackage>) method.invoke(obj);  //第二重反射获得PackageList类的getPackages方法
    }

    private String getMainComponentName() {
        return "RN_Chat_SDK";
    }

    /**
     * Builds the ReactInstanceManager and a hidden ReactRootView for rnEntryName and adds the view
     * to the content. It throws if a root view exists, so callers must run destroyRootView first.
     */
    protected void createRnView(String rnEntryName, boolean debug) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }

        // Drops a manager left without a root view so a fresh one can be built below.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
        boolean devSupport = false;
        // Example: debugFlag 0 gives devSupport false even when debug is true; debugFlag -1 uses
        // debug as passed.
        if (ReactNativeActivity.debugFlag != -1) {
            devSupport = ReactNativeActivity.debugFlag == 1;
        } else {
            devSupport = debug;
        }

        mReactRootView = new ReactRootView(this);
        boolean bundleExists = true;
        // Checked before the version comparison, which may delete this file's directory and clear
        // bundleExists.
        File file = new File(UpdateUtils.getBundleFilePath(getApplicationContext(), jsBundleFlag));
        bundleExists = file.exists();

        String bundleVersion = UpdateUtils.getBundleVersion(getApplicationContext(), jsBundleFlag);
        String assetsBundleVersion = UpdateUtils.getAssetsBundleVersion(getApplicationContext());
        LogUtil.i("ReactNativeActivity", "bundleVersion:" + bundleVersion);
        LogUtil.i("ReactNativeActivity", "assetsBundleVersion:" + assetsBundleVersion);
        try {
            List<ReactPackage> packages = packages();
            RNUpdatePackage rnUpdatePackage = RNUpdatePackage.CreateInstance(jsBundleFlag);
            int index = -1;
            // Swaps the autolinked RNUpdatePackage for one created with jsBundleFlag, matched by
            // exact class; if none matches, the new instance is not added.
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).getClass()==rnUpdatePackage.getClass()){
                    index = i;
                    break;
                }
            }

            if (index!=-1){
                packages.set(index, rnUpdatePackage);
            }

            ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager.builder();
            reactInstanceManagerBuilder
                    .setApplication(getApplication())
                    .setCurrentActivity(this)
                    .setJSMainModulePath("index")
                    .addPackages(packages)
                    .setUseDeveloperSupport(devSupport)
                    .setInitialLifecycleState(LifecycleState.RESUMED);

            int compareVersionCode = UpdateUtils.compareVersion(bundleVersion, assetsBundleVersion);

            LogUtil.i("ReactNativeActivity", "compareVersionCode:" + compareVersionCode);
            // A result of -1 deletes the whole downloaded bundle directory, so later launches also
            // load from assets until a new bundle is written.
            if (compareVersionCode == -1) {
                //需要删除
                UpdateUtils.deleteDirWithFile(new File(UpdateUtils.getRootDir(getApplicationContext(), jsBundleFlag)));
                bundleExists = false;
            }

            // Assets are used in dev mode, when the file is missing, or after a -1 comparison.
            // Example: devSupport false, file present, comparison 0 or 1 → the downloaded file is
            // loaded.
            if (devSupport || bundleExists == false || compareVersionCode == -1) {
                reactInstanceManagerBuilder.setBundleAssetName(jsBundleFlag + ".android.bundle");
                LogUtil.i("ReactNativeActivity", "bundleLoadFrom Assets://:" + jsBundleFlag + ".android.bundle");
            } else {
                reactInstanceManagerBuilder.setJSBundleFile(file.toString());
                LogUtil.i("ReactNativeActivity", "bundleLoadFrom:" + file.toString());
            }

            mReactInstanceManager = reactInstanceManagerBuilder.build();
            boolean isFirstInstall = ReactUtils.isFirstInstall(this.getApplicationContext());
            // Booleans are passed to JS as the ints 1 or 0.
            Bundle initialProps = new Bundle();
            initialProps.putString("hotBundleVersion", bundleVersion);
            initialProps.putInt("hotBundleExists", bundleExists ? 1 : 0);
            initialProps.putInt("isFirstInstall", isFirstInstall ? 1 : 0);
            Log.d("ReactNativeActivity-f", String.valueOf(isFirstInstall));
            mReactRootView.startReactApplication(
                    mReactInstanceManager,
                    rnEntryName,
                    initialProps);
            // Kept invisible until showRootView's posted runnable makes it visible.
            mReactRootView.setVisibility(View.INVISIBLE);
            // Full height but only as wide as its content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT
            );
            this.addContentView(mReactRootView, params);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: start measuring the root view, create the React view if absent, post it visible, then
     * make the root view non-clickable.
     */
    public void loadChatSdkView(boolean debug) {
        getRootViewSize();

        createRootView(debug);
        showRootView();
        GetReactRootView().setClickable(false);
    }


    /**
     * The splash is added before the React view, and only when splashName is non-empty.
     */
    public void loadChatSdkView(boolean debug, String splashName, boolean isKeepLoading) {
        if (splashName != null && splashName.length() > 0)
            loadSplashImage(splashName, isKeepLoading);
        loadChatSdkView(debug);
    }

    /**
     * CENTER_CROP fills the screen and crops; CENTER draws the image unscaled on the black
     * background.
     */
    public void loadSplashImage(String splashName, boolean isKeepLoading) {
        if (splashImageView != null) return;
        splashImageView = new ImageView(this);
        int resourceId = ReactUtils.getResourceDrawableId(splashName, this);
        splashImageView.setImageResource(resourceId);
        splashImageView.setVisibility(View.INVISIBLE);
        splashImageView.setBackgroundColor(Color.BLACK);
        if (isKeepLoading) {
            splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            splashImageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;

        this.addContentView(splashImageView, params);
        splashImageView.bringToFront();
        splashImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the UI thread; clearing the field afterwards lets a later loadSplashImage add a new
     * splash.
     */
    public void hideSplashImage() {
        if (splashImageView == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                splashImageView.setVisibility(View.GONE);
                ((ViewGroup) (splashImageView.getParent())).removeView(splashImageView);
                splashImageView = null;
            }
        });

    }

    /**
     * Counts crashes per message. Calls 1 to 4 with the same message set the count to 1, 2, 3, 4
     * and recreate the JS context in place; the fifth call sees 4 > 3, deletes that bundle's
     * assets and restarts the whole view, and later calls keep doing so.
     */
    public void reloadReactRootView(String sdkData, String jsMessage) {
        if (jsCrashCount.containsKey(jsMessage)) {
            Integer crashCount = jsCrashCount.get(jsMessage);
            if (crashCount != null && crashCount > 3) {
                UpdateUtils.deleteBaseBundleAssetsDir(this.getApplicationContext(), jsMessage, jsBundleFlag);
                restartReactRootView(sdkData);
                return;
            } else {
                jsCrashCount.put(jsMessage, crashCount != null ? ++crashCount : 1);
            }
        } else {
            jsCrashCount.put(jsMessage, 1);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkCacheData = sdkData;
                // Reloads the JS context without destroying the root view, unlike recreate and
                // restart.
                mReactInstanceManager.recreateReactContextInBackground();
            }
        });
    }

    /**
     * Same teardown and rebuild as restartReactRootView, but with no restart limit.
     */
    public void recreateReactRootView(String sdkData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkCacheData = sdkData;
                destroyRootView();
                loadChatSdkView(false);
            }
        });
    }

    public void restartReactRootView(String sdkData) {
        // Checked and counted together on the caller's thread before the restart is queued. Counts
        // 0 to 3 pass, so at most four restarts start this way.
        synchronized (this) {
            if (restartCount > 3) return;
            restartCount += 1;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkCacheData = sdkData;
                destroyRootView();
                loadChatSdkView(false);
            }
        });
    }

    /**
     * One-shot read: a second call returns null until new data is stored.
     */
    public String getSdkCacheData() {
        String sdkData = this.sdkCacheData;
        this.sdkCacheData = null;
        return sdkData;
    }

    /**
     * Any string other than "Landscape" selects portrait, and null throws. The field is updated
     * first so the override below accepts this request.
     */
    public void orientationNeedChange(String orientation) {
        if (orientation.equals("Landscape")) {
            this.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    public ReactRootView GetReactRootView() {
        return mReactRootView;
    }

    /**
     * nativeInit runs on every call, even when the root view already exists and createRnView is
     * skipped.
     */
    private void createRootView(boolean debug) {
        NativeApiJni.nativeInit();
        if (mReactRootView == null)
            createRnView(getMainComponentName(), debug);
        LogUtil.i("NativeApi", "end createRootView:" + debug);
    }

    /**
     * Detaches the view before unmounting it and destroying the manager; both fields end up null
     * so createRnView can run again.
     */
    public void destroyRootView() {
        if (mReactRootView != null) {
            if (mReactRootView.getParent() != null)
                ((ViewGroup)(mReactRootView.getParent())).removeView(mReactRootView);
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    /**
     * The null check runs inside the posted task, because the view may have been destroyed by the
     * time it executes.
     */
    public void hideRootView() {
        Schedule.sDefault.postMain(new Runnable() {
            @Override
            public void run() {
                if (mReactRootView != null) {
                    mReactRootView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void showRootView() {
        LogUtil.i("NativeApi", "showRootView:");
        // Posted, so the view becomes visible only after the current main-thread work finishes.
        Schedule.sDefault.postMain(new Runnable() {
            @Override
            public void run() {
                if (mReactRootView != null) {
                    mReactRootView.setVisibility(View.VISIBLE);
                    mReactRootView.requestLayout();
                    mReactRootView.invalidate();
                }
                LogUtil.i("NativeApi", "end showRootView:");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(null);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        try {
            // Native libraries must be loaded before React Native runs; a failure is only printed.
            SoLoader.init(this.getApplicationContext(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener fires later, once the view reports; the width and height are converted from px
     * to dp before being stored in ReactUtils.
     */
    private void getRootViewSize() {
        View rootView = getRootView(this);
        ReactUtils.getViewObserver(rootView, new ReactUtils.ViewObserverListener() {
            @Override
            public void onViewObserverResult() {
                Log.d("rootView-dp", String.valueOf(ReactUtils.px2dp(rootView.getWidth())));
                Log.d("rootView-dp", String.valueOf(ReactUtils.px2dp(rootView.getHeight())));
                ReactUtils.setRootViewSize(ReactUtils.px2dp(rootView.getWidth()), ReactUtils.px2dp(rootView.getHeight()));
            }
        });
    }

    /**
     * First child of the activity's content frame; null if nothing has been added there yet.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * The fields are not nulled here; nativeRelease pairs with the nativeInit call in
     * createRootView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }

        NativeApiJni.nativeRelease();
    }

    /**
     * Results go to the React manager only, and only while one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While a manager exists, the menu key always opens the dev options dialog and is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of fast-forward opens the same dialog, consumed under the same condition.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // JS gets the press first and hands it back through invokeDefaultOnBackPressed when it
        // does not handle it; without a manager the default back handling runs at once.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Called from the React side when JS does not handle the back press; it runs the platform
     * default.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwarded before the platform handling, and only while a manager exists.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onWindowFocusChange(hasFocus);
        }
    }

    /**
     * Requests other than currentOrientation are dropped. Example: with SENSOR_LANDSCAPE stored, a
     * PORTRAIT request from anywhere else does nothing.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (requestedOrientation == currentOrientation)
            super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void setPermissionListener(PermissionListener listener) {
        // Stored until replaced; a later call overwrites the earlier listener.
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The stored listener sees the result first, then the platform handling runs.
        if (this.listener != null) {
            this.listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
