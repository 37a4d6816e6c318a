/*
 * Builds a small fixed-size badge showing "AD": every constructor ends in the three-argument one,
 * which first installs a rounded translucent background drawable, then sets centered text, size,
 * text size and color.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obvitix.advert.sdk.util.DisplayUtil;

public class AdTextView extends TextView {

    /**
     * Both colors are #AARRGGBB strings for Color.parseColor, so the first byte is alpha, making
     * text and background partly transparent.
     */
    private static final String DEFAULT_AD_COLOR = "#D0FFFFFF";
    private static final String DEFAULT_AD_BACKGROUND = "#6F000000";
    private static final float DEFAULT_RADIUS = 18f;
    private static final float DEFAULT_SIZE = 8.3f;
    private ShapeDrawable mShapeDrawable;

    public AdTextView(Context context){
        this(context, null);
    }
    public AdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultBackground();
        setGravity(Gravity.CENTER_HORIZONTAL);
        // DEFAULT_RADIUS doubles as the width, 18 dp converted to pixels; height is 10 dp.
        setWidth(DisplayUtil.dip2px(context, DEFAULT_RADIUS));
        setHeight(DisplayUtil.dip2px(context, 10f));
        setText("AD");
        // The single-float overload takes scaled pixels (sp).
        setTextSize(DEFAULT_SIZE);
        setTextColor(Color.parseColor(DEFAULT_AD_COLOR));
    }

    public class MyShape extends Shape {

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Rounded translucent background sized to the shape bounds
            paint.setColor(Color.parseColor(DEFAULT_AD_BACKGROUND));
            // getWidth and getHeight resolve to Shape's own size, which ShapeDrawable sets from
            // its bounds; the radii stay raw pixels, not dp-converted.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), DEFAULT_RADIUS, DEFAULT_RADIUS, paint);
        }
    }

    /**
     * Reuses an existing drawable but attaches a fresh MyShape on each call.
     */
    private void setDefaultBackground(){
        if (mShapeDrawable == null)
            mShapeDrawable = new ShapeDrawable();
        mShapeDrawable.setShape(new MyShape());
        setBackground(mShapeDrawable);
    }
}
