/*
 * Builds a vertical screen with two ads. The first is a native ad whose loader callbacks write the
 * ad's app name, text entries and image addresses into a plain TextView. Below it sits a banner
 * AdView loaded from a default AdRequest. The native layout gets its loader before loading starts,
 * and the AdView is released in onDestroy.
 */
package com.obvitix.advert.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitix.advert.api.AdData;
import com.obvitix.advert.api.AdImageInfo;
import com.obvitix.advert.api.AdLoader;
import com.obvitix.advert.api.AdNativeLayout;
import com.obvitix.advert.api.AdTextInfo;
import com.obvitix.advert.sdk.AdRequest;
import com.obvitix.advert.sdk.views.AdView;

/**
 * What an app developer writes: a native ad for place "native" above an AdView for place "banner".
 */
public class ExampleActivity extends Activity {

    /**
     * Kept as a field so onDestroy can reach the AdView created in onCreate.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);

        AdNativeLayout nativeLayout = new AdNativeLayout(this);
        // Declared final so the anonymous listeners below can write into it; it shows "loading..."
        // until a callback replaces the text.
        final TextView nativeText = new TextView(this);
        nativeText.setText("loading...");
        nativeLayout.addView(nativeText);
        AdLoader adLoader = new AdLoader.Builder(this, "native")
                .setListener(new AdLoader.AdListener() {
                    @Override
                    public void onNativeDataSucceeded(AdData adData) {
                        StringBuilder text = new StringBuilder(adData.getAppName());
                        for (AdTextInfo info : adData.getAdTextInfos()) {
                            text.append("\n").append(info.getName()).append(": ").append(info.getText());
                        }
                        for (AdImageInfo info : adData.getAdImageInfos()) {
                            text.append("\n").append(info.getName()).append(": ").append(info.getImageUrl());
                        }
                        nativeText.setText(text);
                    }

                    @Override
                    public void onNativeFailed() {
                        nativeText.setText("no ad");
                    }
                })
                .setAdClickListener(new AdLoader.AdClickListener() {
                    @Override
                    public void onAdClick(String clickUrl) {
                        // Appends instead of replacing, so the ad text stays and each click adds
                        // one line.
                        nativeText.append("\nclicked: " + clickUrl);
                    }
                })
                .build();
        // The layout gets its loader before startLoad; AdLoaderTest expects a click on a layout
        // with no loader to throw a NullPointerException.
        nativeLayout.setAdLoader(adLoader);
        adLoader.startLoad();
        screen.addView(nativeLayout);

        adView = new AdView(this);
        adView.setPlaceId("banner");
        adView.startLoadAd(new AdRequest());
        screen.addView(adView);

        setContentView(screen);
    }

    @Override
    protected void onDestroy() {
        // Releases the AdView before the Activity's own teardown runs.
        adView.destory();
        super.onDestroy();
    }
}
