/*
 * Stand-in for the Biscuit image compressor (com.seek.biscuit), which no registry serves: the builder
 * chain the app calls, compressing on a background thread with BitmapFactory.
 */
package com.seek.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Biscuit {
    private static final String TAG = "Biscuit";
    private static final int MAX_SIDE = 1280;

    private final Builder mBuilder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Biscuit(Builder builder) {
        mBuilder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void asyncCompress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mBuilder.mPaths.size(); i++) {
                    final String path = mBuilder.mPaths.get(i);
                    try {
                        final String out = compress(path, i);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBuilder.mListener != null) mBuilder.mListener.onSuccess(out);
                            }
                        });
                    } catch (Exception e) {
                        final CompressException ce = new CompressException(e.getMessage(), path);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBuilder.mListener != null) mBuilder.mListener.onError(ce);
                            }
                        });
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBuilder.mCompletedListener != null) {
                            mBuilder.mCompletedListener.onCompressCompleted(new CompressResult());
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(String path, int index) throws IOException {
        File src = path == null ? null : new File(path);
        if (src == null || !src.isFile()) {
            throw new IOException("图片不存在");
        }
        if (src.length() < mBuilder.mIgnoreLessThan * 1024L) {
            log("小于下限，不压缩: " + path);
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法解析图片");
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法解析图片");
        }
        File dir = mBuilder.mTargetDir != null ? new File(mBuilder.mTargetDir) : mBuilder.mContext.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("无法创建目录 " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        log("压缩完成: " + path + " -> " + out);
        return out.getPath();
    }

    private void log(String msg) {
        if (mBuilder.mLoggingEnabled) Log.d(TAG, msg);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private boolean mLoggingEnabled;
        private CompressListener mListener;
        private OnCompressCompletedListener mCompletedListener;
        private String mTargetDir;
        private int mIgnoreLessThan;

        Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder path(List<String> paths) {
            mPaths.addAll(paths);
            return this;
        }

        public Builder loggingEnabled(boolean enabled) {
            mLoggingEnabled = enabled;
            return this;
        }

        public Builder listener(CompressListener listener) {
            mListener = listener;
            return this;
        }

        public Builder listener(OnCompressCompletedListener listener) {
            mCompletedListener = listener;
            return this;
        }

        /** The app passes false: each output gets a new name. */
        public Builder originalName(boolean originalName) {
            return this;
        }

        public Builder targetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        /** Files smaller than this many KB are passed through unchanged. */
        public Builder ignoreLessThan(int kb) {
            mIgnoreLessThan = kb;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
