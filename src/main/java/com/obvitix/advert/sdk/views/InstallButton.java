/*
 * Builds a rounded install button whose look depends on press state: a stroked outline with
 * matching blue text when idle, and a filled background with white text while pressed. Every
 * constructor funnels into initUI, which sets the corner radius from density and builds both state
 * lists. Each public setter stores new values in the shared fields and rebuilds only the list
 * those fields feed, so the button can be restyled after creation.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.obvitix.advert.sdk.util.DisplayUtil;

public class InstallButton extends Button {
    /**
     * The empty state set matches every state, so it works as the fallback entry and must be added
     * after the more specific ones.
     */
    public static int[] mNormalState = new int[] {};
    /**
     * Matches only while the button is both pressed and enabled, so a disabled button never shows
     * the pressed look.
     */
    public static int[] mPressState = new int[] {
            android.R.attr.state_pressed, android.R.attr.state_enabled };
    public static int[] mDisableState = new int[] {
            android.R.attr.state_enabled };
    public static int[] mSelectedState = new int[] {
            android.R.attr.state_selected, android.R.attr.state_enabled };
    private float mRadius = 13;
    private int mBgNormalColor = Color.parseColor("#FF5198F9");
    private int mBgPressedColor = Color.parseColor("#FF5198F9");
    private int mTextNormalColor = Color.parseColor("#FF5198F9");
    private int mTextPressedColor = Color.parseColor("#FFFFFFFF");

    public InstallButton(Context context) {
        this(context, null);
    }

    public InstallButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        this.setGravity(Gravity.CENTER);
        // Default corner radius; setRadius() may override it later
        mRadius = DisplayUtil.dip2px(getContext(), 4);
        buildDrawableState();
        buildColorDrawableState();
        this.setClickable(true);
    }

    private void buildColorDrawableState() {
        // ColorStateList takes the first matching entry, so the pressed colour must come before
        // the catch-all empty set; by default text is white while pressed and blue otherwise.
        ColorStateList colorStateList = new ColorStateList(new int[][] { mPressState, mNormalState }, new int[] { mTextPressedColor, mTextNormalColor });
        this.setTextColor(colorStateList);
    }

    private void buildDrawableState() {
        // Eight values give the x and y radius for each of the four corners, all equal here.
        float[] outerRadii = { mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius };

        StateListDrawable drawable = new StateListDrawable();
        RoundRectShape rectShape = new RoundRectShape(outerRadii, null, null);
        // A new ShapeDrawable paints with fill style by default, so the pressed state is a solid
        // rounded block of the pressed colour.
        ShapeDrawable pressedDrawable = new ShapeDrawable(rectShape);
        pressedDrawable.getPaint().setColor(mBgPressedColor);
        drawable.addState(mPressState, pressedDrawable);

        ShapeDrawable normalDrawable = new ShapeDrawable(rectShape);
        normalDrawable.getPaint().setColor(mBgNormalColor);
        normalDrawable.getPaint().setAntiAlias(true);
        // Stroke width is in pixels, giving a 3px outline for the idle state.
        normalDrawable.getPaint().setStrokeWidth(3);
        normalDrawable.getPaint().setStyle(Paint.Style.STROKE);
        // Added last because StateListDrawable also picks the first match, and this empty set
        // would otherwise hide the pressed entry.
        drawable.addState(mNormalState, normalDrawable);

        this.setBackground(drawable);
    }

    /**
     * Radius is in pixels; only the background is rebuilt, since the text colours do not depend on
     * it.
     */
    public void setRadius(float radius) {
        this.mRadius = radius;
        buildDrawableState();
    }

    public void setBgNormalPressedcolor(int normalColor, int pressedColor) {
        this.mBgNormalColor = normalColor;
        this.mBgPressedColor = pressedColor;
        buildDrawableState();
    }

    public void setTextNormalPressedcolor(int normalColor, int pressedColor) {
        this.mTextPressedColor = pressedColor;
        this.mTextNormalColor = normalColor;
        buildColorDrawableState();
    }
}
