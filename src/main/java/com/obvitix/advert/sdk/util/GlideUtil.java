/*
 * Wraps Glide for the ad views. It loads one image URL into a LoadImageView with disk caching off
 * and the memory cache skipped, and it preloads every image of a list of ad entries at screen
 * size. It can also clear Glide's memory cache, and it supplies two fade-in animations. Every
 * request goes through the application context, so loads are tied to the application lifetime
 * rather than to an activity. The three-argument loader fetches its placeholder by name from the
 * package in PACKAGE_NAME through DisplayUtil.
 */
package com.obvitix.advert.sdk.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.PreloadTarget;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.views.LoadImageView;

import java.util.List;

public class GlideUtil {

    /**
     * Package and resource name passed to DisplayUtil.getIdFromPackage to obtain the placeholder
     * drawable for the three-argument loader.
     */
    private static final String PACKAGE_NAME = "com.system.common.service";
    private static final String LOADING_NAME = "ad_default_icon";


    /**
     * Fetches the URL afresh on each call, since the disk cache is off and the memory cache is
     * skipped. It shows the looked-up placeholder, then cross-fades in the result at high
     * priority.
     */
    public static void setGlideLoadImage(Context context, String imageUrl, final LoadImageView imageView) {
        Drawable placeholder = DisplayUtil.getIdFromPackage(context,PACKAGE_NAME,LOADING_NAME);
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade()
                .priority(Priority.HIGH)          //加载进度优先级
                .into(imageView);

    }

    /**
     * Same as the three-argument loader, but with a placeholder drawable supplied by the caller
     * and no cross-fade.
     */
    public static void setGlideLoadImage(Context context, String imageUrl, final LoadImageView imageView, Drawable placeholder) {
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH)
                .into(imageView);

    }

    /**
     * Takes the placeholder as a resource id and cross-fades like the three-argument loader.
     */
    public static void setGlideLoadImage(Context context, String imageUrl, final LoadImageView imageView, int placeholder) {
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade()
                .priority(Priority.HIGH)
                .into(imageView);

    }

    /**
     * Warms Glide for every image URL of every entry; a null outer or inner list is skipped.
     * Unlike setGlideLoadImage, these requests leave Glide's default cache settings in place.
     */
    public static void setLoadAllFullImage(Context context, List<AdViewDataEntry.DataEntry> dataEntryList) {
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        final DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // Each request gets its own preload target sized to the display pixels, for example 1080
        // by 1920; a shared one would cancel each request with the next.
        if (dataEntryList != null) {
            for (int i = 0; i < dataEntryList.size(); i++) {
                AdViewDataEntry.DataEntry dataEntry = dataEntryList.get(i);
                List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntryList = dataEntry.getImageViewEnties();
                if (imageViewEntryList != null) {
                    for (int j = 0; j < imageViewEntryList.size(); j++) {
                        AdViewDataEntry.DataEntry.ImageViewEntry imageViewEntry = imageViewEntryList.get(j);
                        String url = imageViewEntry.getImageUrl();
                        PreloadTarget<Bitmap> target = PreloadTarget.obtain(width, height);
                        Glide.with(context.getApplicationContext())
                                .load(url)
                                .asBitmap()
                                .into(target);
                    }
                }
            }
        }
    }

    /**
     * Frees Glide's in-memory bitmap cache; Glide requires this call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context.getApplicationContext()).clearMemory();
    }


    /**
     * Returns a new fade-in from fully transparent to opaque over the given milliseconds; each
     * call builds a fresh instance, so views never share one animation object.
     */
    public static Animation getAnimation(long duration) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Shared Glide animator that zeroes the view's alpha and fades it back to 1 over 5000 ms; it
     * keeps no state, so one instance serves every view.
     */
    public static ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(5000);
            fadeAnim.start();
        }
    };

}
