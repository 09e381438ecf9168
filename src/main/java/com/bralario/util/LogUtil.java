package com.bralario.util;

import android.util.Log;

/**
 * Logs under one app tag.
 */
public class LogUtil {
    private static final String TAG = "bralario";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
