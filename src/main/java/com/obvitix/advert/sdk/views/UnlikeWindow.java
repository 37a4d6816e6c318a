/*
 * PopupWindow wrapper that shows its content just below an anchor view on a white background.
 * Constructors mirror PopupWindow's; the four-argument form lets callers choose focusability,
 * while the three-argument form defaults it to true.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class UnlikeWindow extends PopupWindow {
    private Context mContext;

    public UnlikeWindow(Context context) {
        super(context);
        mContext = context;
    }
    
    public UnlikeWindow() {
        super();
    }
    
    public UnlikeWindow(View contentView, int width, int height ) {
        this(contentView, width, height, true);
    }
    
    public UnlikeWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        
    }
    
    public UnlikeWindow(View contentView) {
        super(contentView);
    }
    
    public void showUlikeView(View parent, int x, int y) {
        // 设置白色背景
        ColorDrawable cd = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(cd);
        // The x and y offsets shift the popup from the anchor's bottom-left corner, in pixels.
        this.showAsDropDown(parent, x, y);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Focusability and outside-touch handling are changed after the window is already showing,
        // so update() is needed for them to take effect now rather than on the next show.
        this.update();
    }
    public void showUlikeView(View parent) {
        // 设置白色背景
        ColorDrawable cd = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(cd);
        this.showAsDropDown(parent);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
    }
}
