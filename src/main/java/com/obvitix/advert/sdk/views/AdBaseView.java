/*
 * Builds an ad layout at runtime from parsed entry lists. Each add method walks its list, creates
 * one child view per usable entry, and places it at absolute pixel coordinates inside this
 * AbsoluteLayout. Text entries become MultilineTextViews with color, size and optional single-line
 * title handling; image entries become image views whose loading is handed to GlideUtil or to an
 * AdRequest. Numeric fields arrive as strings, are parsed with Float.parseFloat and are then
 * scaled with DisplayUtil.dip2px. Every add method also records the creative id of the last entry
 * it used, which getCreativeId reports; destoryContext must come last, because the add methods
 * build views from the stored context.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.obvitix.advert.sdk.AdRequest;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.util.ColorUtil;
import com.obvitix.advert.sdk.util.Console;
import com.obvitix.advert.sdk.util.DisplayUtil;
import com.obvitix.advert.sdk.util.GlideUtil;

import java.util.List;

public class AdBaseView extends AbsoluteLayout {

    /**
     * Context used to build every child view; set in the constructor and cleared by
     * destoryContext.
     */
    private Context mContext;
    /**
     * Overwritten by each entry added, so it holds the id of the most recently added entry, or
     * null if none has been added.
     */
    private String mCreativeId;                 //广告创意ID
    /**
     * When above 0, this replaces every text entry's own size; 0 means each entry's own size is
     * used.
     */
    private float mFontSize = 0;
    private static final int DEF_TEXTVIEW_NUM = 2;
    private static final int DEF_IMAGEVIEW_NUM = 1;
    private static final String TEXT_VIEW = "TextView";
    private static final String IMAGE_VIEW = "ImageView";
    public AdBaseView(Context context) {
        this(context, null);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Must be called before addADTextView to take effect, since the size is read as each text view
     * is created.
     */
    public void setTextViewSize(float size){
        mFontSize = size;
    }

    /**
     * Adds one text view per entry in list order, so later entries draw over earlier ones where
     * they overlap. An empty number string falls back to a default, but a non-numeric one makes
     * Float.parseFloat throw NumberFormatException, which ends the loop and keeps the views
     * already added.
     */
    public void addADTextView(List<AdViewDataEntry.DataEntry.TextViewEntry> adTextViewEnties){
        Console.log.d("mseven", "addTextView-----------start");
        if (adTextViewEnties == null || adTextViewEnties.size() == 0) {
            return;
        }
        for (int i = 0; i < adTextViewEnties.size(); i++) {
            AdViewDataEntry.DataEntry.TextViewEntry textViewEntry = adTextViewEnties.get(i);
            // Set for every text entry, even one with no title, so the last entry in the list
            // decides the creative id.
            mCreativeId = textViewEntry.getCreativeId();
            MultilineTextView textView = new MultilineTextView(mContext);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(textViewEntry.getTextTitle());
            textView.setTextColor(ColorUtil.HextoColor(textViewEntry.getTextColor(), "#000000"));
            // Size precedence: a positive setTextViewSize value, else the entry's parsed size,
            // else -1.
            float textSize = -1;
            if( mFontSize > 0 ){
                textSize = mFontSize;
            }else{
                if (TextUtils.isEmpty(textViewEntry.getTextSize())) {
                    textSize = -1;
                } else {
                    textSize = Float.parseFloat(textViewEntry.getTextSize());
                }
            }
            // Only sizes above 1 are applied; 0.5, 1 or the -1 fallback leave the view at its
            // default size.
            if (textSize > 1) {
                textView.setTextSize(textSize);
            }
            int width = -1;
            int height = -1;

            // An empty width or height stays -1, which the check below turns into WRAP_CONTENT.
            if (TextUtils.isEmpty(textViewEntry.getWidth())) {
                width = -1;
            } else {
                width = DisplayUtil.dip2px(mContext, Float.parseFloat(textViewEntry.getWidth()));
            }

            if (TextUtils.isEmpty(textViewEntry.getHeight())) {
                height = -1;
            } else {
                height = DisplayUtil.dip2px(mContext, Float.parseFloat(textViewEntry.getHeight()));
            }

            // An entry named exactly "title" is forced onto one line and wraps its content,
            // ignoring any size it gives.
            if (!TextUtils.isEmpty(textViewEntry.getName()) && textViewEntry.getName().equals("title")) {
                textView.setSingleLine();
                width = LayoutParams.WRAP_CONTENT;
                height = LayoutParams.WRAP_CONTENT;
            }
            // If either dimension is missing or under one pixel, both become WRAP_CONTENT. For
            // example, width "100" with an empty height gives a wrapped view, and the parsed width
            // is discarded.
            if (width < 1 || height < 1) {
                width = LayoutParams.WRAP_CONTENT;
                height = LayoutParams.WRAP_CONTENT;
            }

            // Missing coordinates default to the layout's top-left corner, 0 by 0.
            int x = 0;
            int y = 0;
            if (TextUtils.isEmpty(textViewEntry.getLayout_x())) {
                x = 0;
            } else {
                x = DisplayUtil.dip2px(mContext, Float.parseFloat(textViewEntry.getLayout_x()));
            }

            if (TextUtils.isEmpty(textViewEntry.getLayout_y())) {
                y = 0;
            } else {
                y = DisplayUtil.dip2px(mContext, Float.parseFloat(textViewEntry.getLayout_y()));
            }
            // Places the child at x, y measured from this layout's top-left corner.
            LayoutParams layoutParamsTV = new LayoutParams(width, height, x, y);
            addView(textView, layoutParamsTV);
        }
        Console.log.d("mseven", "addTextView-----------------end");
    }


    /**
     * Image counterpart of addADTextView. An entry with an empty URL is skipped entirely: it adds
     * no view and leaves the creative id unchanged. The image loads asynchronously through
     * GlideUtil with the default-icon placeholder while the layout params are computed.
     */
    public void addADImageView(List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries) {
        Console.log.d("mseven", "addImageView-----------start");

        if (imageViewEntries == null || imageViewEntries.size() == 0) {
            return;
        }
        for (int i = 0; i < imageViewEntries.size(); i++) {
            AdViewDataEntry.DataEntry.ImageViewEntry imageViewEntry = imageViewEntries.get(i);
            String imageUrl = imageViewEntry.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                mCreativeId = imageViewEntry.getCreativeId();
                LoadImageView imageView = new LoadImageView(mContext);
                // FIT_XY stretches the bitmap to the view bounds, so the entry's width and height
                // decide the shown aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.setGlideLoadImage(getContext(), imageUrl, imageView);
                Log.d("mseven", "imageUrl:" + imageViewEntry.getImageUrl());
                int width = -1;
                int height = -1;
                if (TextUtils.isEmpty(imageViewEntry.getWidth())) {
                    width = -1;
                } else {
                    width = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getWidth()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getHeight())) {
                    height = -1;
                } else {
                    height = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getHeight()));
                }

                // Same rule as for text: one missing dimension sends both to WRAP_CONTENT, and the
                // view then takes its size from the placeholder or loaded image.
                if (width < 1 || height < 1) {
                    width = LayoutParams.WRAP_CONTENT;
                    height = LayoutParams.WRAP_CONTENT;
                }

                int x = 0;
                int y = 0;
                if (TextUtils.isEmpty(imageViewEntry.getLayout_x())) {
                    x = 0;
                } else {
                    x = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_x()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getLayout_y())) {
                    y = 0;
                } else {
                    y = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_y()));
                }
                Log.d("display", "image->width:" + width + "image->height:" + height);
                LayoutParams layoutParamsIV = new LayoutParams(width, height, x, y);
                addView(imageView, layoutParamsIV);
            }
        }
        Console.log.d("mseven", "addImageView-----------end");
    }

    /**
     * Identical to the list-only overload, except that the caller's drawable is the placeholder
     * and the image appears without a cross-fade.
     */
    public void addADImageView(List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries, Drawable defaultLoading) {
        Log.d("mseven", "addImageView-----------start");

        if (imageViewEntries == null || imageViewEntries.size() == 0) {
            return;
        }
        for (int i = 0; i < imageViewEntries.size(); i++) {
            AdViewDataEntry.DataEntry.ImageViewEntry imageViewEntry = imageViewEntries.get(i);
            String imageUrl = imageViewEntry.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                mCreativeId = imageViewEntry.getCreativeId();
                LoadImageView imageView = new LoadImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.setGlideLoadImage(getContext(), imageUrl, imageView,defaultLoading);
                Log.d("mseven", "imageUrl:" + imageViewEntry.getImageUrl());
                int width = -1;
                int height = -1;
                if (TextUtils.isEmpty(imageViewEntry.getWidth())) {
                    width = -1;
                } else {
                    width = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getWidth()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getHeight())) {
                    height = -1;
                } else {
                    height = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getHeight()));
                }

                if (width < 1 || height < 1) {
                    width = LayoutParams.WRAP_CONTENT;
                    height = LayoutParams.WRAP_CONTENT;
                }

                int x = 0;
                int y = 0;
                if (TextUtils.isEmpty(imageViewEntry.getLayout_x())) {
                    x = 0;
                } else {
                    x = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_x()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getLayout_y())) {
                    y = 0;
                } else {
                    y = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_y()));
                }
                LayoutParams layoutParamsIV = new LayoutParams(width, height, x, y);
                addView(imageView, layoutParamsIV);
            }
        }
        Console.log.d("mseven", "addImageView-----------end");
    }

    /**
     * Identical to the list-only overload, except that the placeholder is given as a resource id.
     */
    public void addADImageView(List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries, int defaultLoadingId) {
        Log.d("mseven", "addImageView-----------start");

        if (imageViewEntries == null || imageViewEntries.size() == 0) {
            return;
        }
        for (int i = 0; i < imageViewEntries.size(); i++) {
            AdViewDataEntry.DataEntry.ImageViewEntry imageViewEntry = imageViewEntries.get(i);
            String imageUrl = imageViewEntry.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                mCreativeId = imageViewEntry.getCreativeId();
                LoadImageView imageView = new LoadImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.setGlideLoadImage(getContext(), imageUrl, imageView,defaultLoadingId);
                Log.d("mseven", "imageUrl:" + imageViewEntry.getImageUrl());
                int width = -1;
                int height = -1;
                if (TextUtils.isEmpty(imageViewEntry.getWidth())) {
                    width = -1;
                } else {
                    width = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getWidth()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getHeight())) {
                    height = -1;
                } else {
                    height = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getHeight()));
                }

                if (width < 1 || height < 1) {
                    width = LayoutParams.WRAP_CONTENT;
                    height = LayoutParams.WRAP_CONTENT;
                }

                int x = 0;
                int y = 0;
                if (TextUtils.isEmpty(imageViewEntry.getLayout_x())) {
                    x = 0;
                } else {
                    x = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_x()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getLayout_y())) {
                    y = 0;
                } else {
                    y = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_y()));
                }
                LayoutParams layoutParamsIV = new LayoutParams(width, height, x, y);
                addView(imageView, layoutParamsIV);
            }
        }
        Log.d("mseven", "addImageView-----------end");
    }


    /**
     * Adds each image as a full-size child at 0, 0 and leaves loading to the AdRequest; the
     * entry's size and position fields are ignored. With several URLs the views stack, with the
     * last on top. A null AdRequest adds nothing.
     */
    public void addFullADImageView(List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries, AdRequest adRequest) {
        Console.log.d("mseven", "addFullADImageView-----------start");

        if (imageViewEntries == null || imageViewEntries.size() == 0) {
            return;
        }
        if(adRequest == null ){
            return;
        }
        for (int i = 0; i < imageViewEntries.size(); i++) {
            AdViewDataEntry.DataEntry.ImageViewEntry imageViewEntry = imageViewEntries.get(i);
            String imageUrl = imageViewEntry.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                mCreativeId = imageViewEntry.getCreativeId();
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                adRequest.setFullScreenGlideLoadImage(getContext(),imageUrl,imageView);
                LayoutParams layoutParamsIV = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
                addView(imageView, layoutParamsIV);
            }
        }
        Console.log.d("mseven", "addFullADImageView-----------end");
    }


    /**
     * Like the list-only addADImageView, taking size and position from each entry, but loading
     * goes through AdRequest.setLockScreenGlideLoadImage; a null AdRequest adds nothing.
     */
    public void addLockScreenADImageView(List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries, AdRequest adRequest) {
        Log.d("mseven", "addImageView-----------start");

        if (imageViewEntries == null || imageViewEntries.size() == 0) {
            return;
        }
        if(adRequest == null ){
            return;
        }
        for (int i = 0; i < imageViewEntries.size(); i++) {
            AdViewDataEntry.DataEntry.ImageViewEntry imageViewEntry = imageViewEntries.get(i);
            String imageUrl = imageViewEntry.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                mCreativeId = imageViewEntry.getCreativeId();
                LoadImageView imageView = new LoadImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                adRequest.setLockScreenGlideLoadImage(getContext(), imageUrl, imageView);
                Log.d("mseven", "imageUrl:" + imageViewEntry.getImageUrl());
                int width = -1;
                int height = -1;
                if (TextUtils.isEmpty(imageViewEntry.getWidth())) {
                    width = -1;
                } else {
                    width = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getWidth()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getHeight())) {
                    height = -1;
                } else {
                    height = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getHeight()));
                }

                if (width < 1 || height < 1) {
                    width = LayoutParams.WRAP_CONTENT;
                    height = LayoutParams.WRAP_CONTENT;
                }

                int x = 0;
                int y = 0;
                if (TextUtils.isEmpty(imageViewEntry.getLayout_x())) {
                    x = 0;
                } else {
                    x = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_x()));
                }

                if (TextUtils.isEmpty(imageViewEntry.getLayout_y())) {
                    y = 0;
                } else {
                    y = DisplayUtil.dip2px(mContext, Float.parseFloat(imageViewEntry.getLayout_y()));
                }
                LayoutParams layoutParamsIV = new LayoutParams(width, height, x, y);
                addView(imageView, layoutParamsIV);
            }
        }

    }

    /**
     * 释放资源
     */
    public void destoryContext(){
        // Clearing the background drawable's callback drops its link back to this view, so a
        // drawable kept elsewhere no longer points at it.
        if(getBackground() != null){
            getBackground().setCallback(null);
        }
        // The add methods read mContext for every new view, so they must not run after this.
        mContext = null;
    }

    /**
     * Returns the creative id of the last entry an add method used, or null before any add.
     */
    public String getCreativeId(){
        return mCreativeId;
    }


}
