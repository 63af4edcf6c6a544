package com.taldevio.sdk;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Saves an image file that the game has (e.g. a picture from the game's server) into the phone's
 * photo album. Unity hands {"path":"/full/path/pic.png"} and may add "name", the file name in the
 * album (the source's name by default).
 */
public class ServerPhoto {
    private static final String TAG = "ServerPhoto";
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static boolean Server(String json) {
        try {
            JSONObject o = new JSONObject(json);
            File source = new File(o.getString("path"));
            if (!source.isFile()) {
                Log.w(TAG, "no such file " + source);
                return false;
            }
            File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!album.isDirectory() && !album.mkdirs()) return false;
            File dest = new File(album, o.optString("name", source.getName()));
            if (!Device.copyFile(source.getPath(), dest.getPath())) return false;
            if (sActivity != null) {
                MediaScannerConnection.scanFile(sActivity, new String[]{dest.getPath()}, null, null);
            }
            return true;
        } catch (JSONException e) {
            Log.w(TAG, "bad json " + json, e);
            return false;
        }
    }
}
