/*
 * Banner ad view adding nothing to AdBaseView beyond the single-context constructor.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;

public class AdBannerView extends AdBaseView {

    public AdBannerView(Context context) {
        super(context);
    }
}
