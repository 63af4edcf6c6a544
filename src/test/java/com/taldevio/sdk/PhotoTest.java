/*
 * Walks the photo flow of TakePhoto without a real camera or gallery: the intent the game starts
 * is used to build the photo screen, and each later step's intent is taken from that screen's
 * shadow and answered with receiveResult. A finished crop is expected to leave icon.png and send
 * one JSON message to _PluginsMsgReceiver, while a cancel or a crop without data reports file_name
 * 0; in each test the screen ends up finishing.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import start.BuildRunner;

/** TakePhoto opens the photo screen, which shoots or picks, crops, saves icon.png and tells Unity. */
@RunWith(BuildRunner.class)
public class PhotoTest {

    /**
     * Starts the game and asks for a photo of the given type, with true as the second argument in
     * each test; the started intent must target WebViewActivity, and that same intent builds the
     * screen.
     */
    private WebViewActivity photoScreen(String type) {
        UnityPrivateTools game = Game.start();
        game.TakePhoto(type, true);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void cameraShotIsCroppedSavedAndReported() throws Exception {
        WebViewActivity screen = photoScreen("takePhoto");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to a content URI from the app's FileProvider rather than to
        // a raw file path.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.taldevio.slg01.fileprovider", output.getAuthority());

        // A camera result carries no data; the screen goes on to crop the URI it handed out.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(output, crop.getData());
        // The crop is asked for a 128-pixel output width, matched by the bitmap returned below.
        assertEquals(128, crop.getIntExtra("outputX", 0));

        Bitmap cropped = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        // The cropped image comes back as a Bitmap in the data extra, which the screen saves.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        JSONObject answer = new JSONObject(Game.sent("_PluginsMsgReceiver", "callback_android_GetPhotoImage_msg").get(0));
        File icon = new File(answer.getString("full_path"));
        assertEquals("icon.png", answer.getString("file_name"));
        assertEquals("photo_image", answer.getString("messgae_type"));
        assertTrue(icon.isFile());
        // Decoding the saved file proves a 128-pixel-wide image was written, not just some file.
        assertEquals(128, BitmapFactory.decodeFile(icon.getPath()).getWidth());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryPickWithoutCropDataReportsNoFile() throws Exception {
        // An icon.png from an earlier pick is planted in the external cache to check that it is
        // not reported as the new one.
        File earlier = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "icon.png");
        Files.write(earlier.toPath(), new byte[]{1});
        WebViewActivity screen = photoScreen("album");
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Picking from the album opens the document picker for any image type.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // A crop result with no data extra is expected to report file_name 0 and delete the stale
        // icon.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        JSONObject answer = new JSONObject(Game.sent("_PluginsMsgReceiver", "callback_android_GetPhotoImage_msg").get(0));
        assertEquals("the icon of an earlier pick is not reported", "0", answer.getString("file_name"));
        assertFalse(earlier.exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelTellsUnityAndCloses() throws Exception {
        WebViewActivity screen = photoScreen("takePhoto");
        // Cancelling the first step, here the camera, reports file_name 0 and closes the screen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        JSONObject answer = new JSONObject(Game.sent("_PluginsMsgReceiver", "callback_android_GetPhotoImage_msg").get(0));
        assertEquals("0", answer.getString("file_name"));
        assertTrue(screen.isFinishing());
    }
}
