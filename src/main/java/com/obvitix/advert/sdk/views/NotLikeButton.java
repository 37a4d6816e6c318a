package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.widget.Button;

/**
 * The "Don't like it" button of the AdView's dislike popup.
 */
public class NotLikeButton extends Button {

    /**
     * There is only the one-argument constructor. ExampleRun finds the button by this class.
     */
    public NotLikeButton(Context context) {
        super(context);
    }
}
