package com.obvitix.advert.sdk.util;

/**
 * The logger the SDK writes through (see Console).
 */
public interface LogInterface {
    /**
     * Same tag and message form that android.util.Log takes.
     */
    void d(String tag, String msg);

    void e(String tag, String msg);
}
