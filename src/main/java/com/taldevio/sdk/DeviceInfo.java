/*
 * Answers Unity's device queries from the activity stored by init. get maps each key to a Build
 * field, the default Locale, the activity's display metrics or package info, or a Device call,
 * turning numbers into text with String.valueOf. Failures inside lookups also come back as text
 * rather than exceptions. For example, a failed package lookup gives versionName "" and
 * versionCode "0".
 */
package com.taldevio.sdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device properties that Unity asks for by key (GetDeviceinfo), as strings; "" for an unknown
 * key or before init. The keys are listed in the README.
 */
public class DeviceInfo {
    /**
     * Set by init and read by every get; it is static, so the activity passed to the latest init
     * call is the one used.
     */
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static String get(String key) {
        if (sActivity == null || key == null) return "";
        // Read before the switch, so every key past the null check reads the display metrics, not
        // only the screen keys.
        DisplayMetrics metrics = sActivity.getResources().getDisplayMetrics();
        switch (key) {
            case "model": return Device.getModel();
            case "manufacturer": return Build.MANUFACTURER;
            case "brand": return Build.BRAND;
            case "osVersion": return Build.VERSION.RELEASE;
            case "sdkInt": return String.valueOf(Device.GetBuildVersion());
            // A null ID from Device is sent as "" for androidId and udid.
            case "androidId": return orEmpty(Device.GetAndroidID());
            case "udid": return orEmpty(Device.GetUDID());
            case "openUdid": return Device.GetOpenUDID();
            case "network": return Device.GetNetworkStatus();
            case "operator": return Device.GetNetworkOperatorName();
            case "language": return Locale.getDefault().getLanguage();
            case "country": return Locale.getDefault().getCountry();
            case "screenWidth": return String.valueOf(metrics.widthPixels);
            case "screenHeight": return String.valueOf(metrics.heightPixels);
            case "density": return String.valueOf(metrics.density);
            case "packageName": return sActivity.getPackageName();
            case "versionName": return packageInfo().versionName;
            case "versionCode": return String.valueOf(packageInfo().versionCode);
            default: return "";
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * If the lookup throws, returns an empty PackageInfo with versionName "", so versionCode then
     * reads the field's default of 0.
     */
    private static PackageInfo packageInfo() {
        try {
            return sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
        } catch (Exception e) {
            PackageInfo none = new PackageInfo();
            none.versionName = "";
            return none;
        }
    }
}
