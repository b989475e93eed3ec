/* Paths of pictures: the file behind a picked picture's Uri, and the folder compressed pictures go to. */
package com.vallalor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.vallalor.activity.GDApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PathUtils {

    private static String TAG = "PathUtils";

    /**
     * A file Uri gives its path; a content Uri gives the file the provider names, or, when it names
     * none that can be read, a copy of its stream in the cache. Null when the picture can't be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) > -1) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
        } catch (Exception e) {
            MyLog.i(TAG, "没有文件路径：" + uri);
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File dir = new File(context.getCacheDir(), "picker");
            dir.mkdirs();
            File file = File.createTempFile("pick", ".img", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (Exception e) {
            MyLog.e(TAG, "读取图片失败：" + uri + " " + e);
            return null;
        }
    }

    /** The folder for compressed pictures, in the app's cache. */
    public static String getImageDir() {
        return new File(GDApplication.getInstance().getCacheDir(), "image").getPath();
    }
}
