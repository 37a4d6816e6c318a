/*
 * Implements LogInterface by passing each tag and message straight to android.util.Log at debug or
 * error level.
 */
package com.obvitix.advert.sdk.util;

import android.util.Log;

/**
 * Writes the SDK's log through android.util.Log.
 */
public class AdvertLog implements LogInterface {

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
