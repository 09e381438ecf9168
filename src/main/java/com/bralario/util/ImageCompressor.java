package com.bralario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks an image file before upload: samples it down until the long side is at most 1280 px and
 * writes it as JPEG to the cache dir. Work runs on a background thread, callbacks on the main one.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;
    private String path;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        this.path = path;
        return this;
    }

    public void execute(DownloadCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File file = compress();
                handler.post(() -> callback.onSuccess(file));
            } catch (Exception e) {
                handler.post(() -> {
                    callback.onFailure(e);
                    callback.onError(e);
                });
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("Cannot decode image " + path);
        }
        options.inSampleSize = 1;
        while (longSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + path);
        }
        File file = File.createTempFile("compressed", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    /**
     * Callers override one of the two failure methods; both are called on failure.
     */
    public abstract static class DownloadCallback {
        public abstract void onSuccess(File file);

        public void onFailure(Throwable throwable) {
        }

        public void onError(Throwable throwable) {
        }
    }
}
