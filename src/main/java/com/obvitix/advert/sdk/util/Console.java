/*
 * Holds one shared static logger, created as an AdvertLog when the class loads.
 */
package com.obvitix.advert.sdk.util;

public class Console {
    public static LogInterface log;

    static {
        log = new AdvertLog();
    }

}
