package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view AdBaseView places for each text entry.
 */
public class MultilineTextView extends TextView {

    /**
     * There is only the one-argument constructor, so this view cannot be inflated from XML.
     */
    public MultilineTextView(Context context) {
        super(context);
    }
}
