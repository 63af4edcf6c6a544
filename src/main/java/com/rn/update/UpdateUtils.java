package com.rn.update;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The store of downloaded ("hot") JS bundles: one root dir per bundle flag holding the bundle file
 * (named as the assets' bundle, e.g. chat.android.bundle) and its version file. The JS side
 * downloads into it.
 */
public class UpdateUtils {
    private static final String TAG = "UpdateUtils";
    static final String VERSION_FILE = "bundle.version";

    public static String getRootDir(Context context, String flag) {
        return new File(new File(context.getFilesDir(), "rn_update"), flag).getPath();
    }

    public static String getBundleFilePath(Context context, String flag) {
        return new File(getRootDir(context, flag), flag + ".android.bundle").getPath();
    }

    /** The downloaded bundle's version, null if there is none. */
    public static String getBundleVersion(Context context, String flag) {
        try (InputStream in = new FileInputStream(new File(getRootDir(context, flag), VERSION_FILE))) {
            return readLine(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The version of the bundle that ships in the assets, null if there is none. */
    public static String getAssetsBundleVersion(Context context) {
        try (InputStream in = context.getAssets().open(VERSION_FILE)) {
            return readLine(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
        return line == null || line.trim().isEmpty() ? null : line.trim();
    }

    /**
     * Compares dotted version numbers: -1, 0 or 1 as a is lower than, equal to or higher than b. A
     * missing version is the lowest; missing parts count as 0.
     */
    public static int compareVersion(String a, String b) {
        boolean noA = a == null || a.isEmpty(), noB = b == null || b.isEmpty();
        if (noA || noB) return noA == noB ? 0 : (noA ? -1 : 1);
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
            long y = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /** Deletes the dir and all it holds. */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWithFile(child);
            }
        }
        dir.delete();
    }

    /**
     * Drops the downloaded bundle of that flag after repeated JS crashes, so that the assets'
     * bundle is used.
     */
    public static void deleteBaseBundleAssetsDir(Context context, String jsMessage, String flag) {
        Log.w(TAG, "dropping the downloaded " + flag + " bundle after JS crashes: " + jsMessage);
        deleteDirWithFile(new File(getRootDir(context, flag)));
    }
}
