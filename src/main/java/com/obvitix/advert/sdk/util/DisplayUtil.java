/*
 * Screen and resource helpers on a Context: dp to pixels, screen width in pixels, and a drawable
 * looked up by name in another installed package.
 */
package com.obvitix.advert.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The drawable of that name in the installed package, or null where the package or the
     * drawable is not there.
     */
    public static Drawable getIdFromPackage(Context context, String packageName, String drawableName) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            // getIdentifier returns 0 when the package has no drawable of that name, and that case
            // yields null.
            int id = resources.getIdentifier(drawableName, "drawable", packageName);
            return id == 0 ? null : resources.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
