package com.obvitix.advert.sdk.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    /**
     * The colour of color as Color.parseColor reads it; the default's colour when color is empty
     * or no colour.
     */
    public static int HextoColor(String color, String defaultColor) {
        // A null or empty color skips parsing and goes straight to the default.
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Console.log.e("ColorUtil", "not a colour:" + color);
            }
        }
        // A bad defaultColor is not caught, so parseColor's exception leaves this method.
        return Color.parseColor(defaultColor);
    }
}
