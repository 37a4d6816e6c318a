/*
 * ImageView with a white background, a maximum width set to what DisplayUtil.getScreenWidth
 * reports, and an anti-aliased black Paint prepared at construction; drawing is left entirely to
 * ImageView.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvitix.advert.sdk.util.DisplayUtil;

public class LoadImageView extends ImageView {
    private Paint textPaint = new Paint();

    public LoadImageView(Context context) {
        // The shorter constructors pass through to the three-argument one, so the same setup runs
        // for every way the view is created.
        this(context, null, 0);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(0xFF000000);
        textPaint.setAntiAlias(true);
        setBackgroundColor(0xFFFFFFFF);
        setMaxWidth(DisplayUtil.getScreenWidth(context));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
