/*
 * Gets a square image from the camera or the gallery, crops it to 128 by 128, saves it as icon.png
 * in a cache directory and tells Unity the path. onCreate prepares a fresh temp file and its URI,
 * then starts either the camera (PHOTOZOOM) or a picker (PHOTOGRAPH). onActivityResult sends
 * either result to the crop activity (PHOTORESULT), saves the returned bitmap, and
 * SendMessageToUnity reports and finishes. A cancel at any step ends the flow with a report too.
 * The static s_edit, set from the launching intent, decides whether the cropper crops.
 */
package com.taldevio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {
    ImageView imageView = null;

    final String iconFileName = "icon.png";
    final String tmpIconFileName = "icon_tmp.png";
    final String OBJ_NAME = "_PluginsMsgReceiver";        //Unity SendMessage消息接收器名

    /**
     * Prefers the external cache directory when external storage is mounted or not removable, and
     * otherwise uses the internal cache. onCreate, SaveBitmap and SendMessageToUnity all build
     * their paths from this.
     */
    String getIconCacheDir() {
        String cachePath = getCacheDir().getPath();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir().getPath();
        }

        return cachePath;
    }

    /**
     * Returns false both for a missing path and when checking it throws.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收类型
        String dataType = this.getIntent().getStringExtra("type");
        // A launch without the edit extra means crop enabled.
        s_edit = this.getIntent().getBooleanExtra("edit", true);

        // The temp file is recreated empty on every launch, so the camera writes into a fresh
        // file, and the icon of an earlier launch is removed, so it is never reported again.
        File file = new File(getIconCacheDir() + "/" + tmpIconFileName);
        try {
            new File(getIconCacheDir() + "/" + iconFileName).delete();
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below API 24 a plain file URI is used. From N on, FileProvider gives a content URI,
        // which needs a provider with this authority declared for the app, or getUriForFile
        // throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePhotoUri = Uri.fromFile(file);
        } else {
            takePhotoUri = FileProvider.getUriForFile(this, "com.taldevio.slg01.fileprovider", file);
        }

        //调用相机拍照，并将图片保存到指定路径
        if (dataType.equals("takePhoto")) {
            Open_type = NONE;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes into the temp file, so its result is read back
            // through takePhotoUri rather than from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
            startActivityForResult(intent, PHOTOZOOM);
        }//从图库中选择图片
        else {
            Open_type = PHOTOGRAPH;
            Intent intent;
            // ACTION_OPEN_DOCUMENT 需要 API 19
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
            }
            intent.setType(IMAGE_UNSPECIFIED);
            startActivityForResult(intent, PHOTOGRAPH);
        }
    }


    /**
     * Sends JSON such as
     * {"messgae_type":"photo_image","full_path":"<cache>/icon.png","file_name":"icon.png"}. The
     * key messgae_type is spelled as the Unity side receives it.
     */
    public void SendMessageToUnity() {
        JSONObject jObj = new JSONObject();
        String fileName = getIconCacheDir() + "/" + iconFileName;
        // When icon.png is missing, file_name is "0". Either answer finishes the activity.
        if (!fileIsExists(fileName)) {
            try {
                jObj.put("messgae_type", MEG_TYPE);
                jObj.put("full_path", fileName);
                jObj.put("file_name", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage(OBJ_NAME, "callback_android_GetPhotoImage_msg", jObj.toString());
            finish();
        } else {
            try {
                jObj.put("messgae_type", MEG_TYPE);
                jObj.put("full_path", fileName);
                jObj.put("file_name", iconFileName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage(OBJ_NAME, "callback_android_GetPhotoImage_msg", jObj.toString());
            finish();
        }
    }


    /**
     * 来自相册的请求代码
     */
    public static final int PHOTOGRAPH = 1;
    /**
     * 来自相机的请求代码
     */
    public static final int PHOTOZOOM = 2;
    /**
     * 裁剪结果的请求代码
     */
    public static final int PHOTORESULT = 3;
    /**
     * 无动作请求代码
     */
    public static final int NONE = 0;
    /**
     * 图片导出类型
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";

    public static final String MEG_TYPE = "photo_image";

    /**
     * Set to NONE for the camera and PHOTOGRAPH for the gallery on each launch.
     */
    public static int Open_type = NONE;

    /**
     * Written by each onCreate and read by startPhotoZoom when it builds the crop intent.
     */
    public static boolean s_edit = true;


    /**
     * Set in onCreate and reused for the camera result, so it must stay valid until
     * onActivityResult runs.
     */
    Uri takePhotoUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel at any step tells Unity that no picture came.
        if (resultCode == RESULT_CANCELED) {
            SendMessageToUnity();
            return;
        }

        // A gallery pick hands its content URI to the cropper.
        if (requestCode == PHOTOGRAPH) {
            startPhotoZoom(data.getData());
        }

        if (requestCode == PHOTOZOOM) {
            //从相机中获取图片
            startPhotoZoom(takePhotoUri);
        }

        // The crop result carries the bitmap in the "data" extra because return-data is true.
        // SendMessageToUnity runs even when the bitmap is missing, so Unity hears back either way.
        if (requestCode == PHOTORESULT) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = extras != null ? extras.getParcelable("data") : null;
            if (bitmap != null) {
                try {
                    SaveBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SendMessageToUnity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for a 1:1 crop scaled to 128 by 128 and returned inline. The grant flags let the
     * cropper read and write the URI.
     */
    public void startPhotoZoom(Uri uri) {
        Log.d("Unity", "startPhotoZoom begin =" + uri.getPath());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪

        intent.putExtra("crop", s_edit);  //是否裁剪:false表示不裁剪，true表示裁剪
        // 裁剪宽高比
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪输出大小
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESULT);
    }


    /**
     * Creates the directory when it is missing and overwrites icon.png. A PNG is lossless, so the
     * quality value of 100 has no effect.
     */
    public void SaveBitmap(Bitmap bitmap) throws IOException {
        /**
         *  保存裁剪之后的图片数据
         *  */
        String iconDir = getIconCacheDir();
        FileOutputStream stream = null;
        try {
            File dir = new File(iconDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            stream = new FileOutputStream(iconDir + "/" + iconFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
