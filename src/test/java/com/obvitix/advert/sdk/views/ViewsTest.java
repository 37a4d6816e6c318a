/*
 * Builds each custom view by itself in an Activity and checks its default look. It covers
 * InstallButton's colour states and the pressed-colour override, the "AD" AdTextView with its
 * width cap, LoadImageView's limits and background, AdBannerView's text children, and how
 * UnlikeWindow shows itself.
 */
package com.obvitix.advert.sdk.views;

import static com.obvitix.advert.ServiceHost.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void viewsShowTheirParts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        float density = activity.getResources().getDisplayMetrics().density;

        InstallButton install = new InstallButton(activity);
        // By default the text is white in the pressed state and 0xFF5198F9 otherwise.
        assertEquals(Color.WHITE, install.getTextColors().getColorForState(InstallButton.mPressState, 0));
        assertEquals(0xFF5198F9, install.getTextColors().getDefaultColor());
        install.setTextNormalPressedcolor(Color.RED, Color.GREEN);
        // The second argument of setTextNormalPressedcolor sets the pressed colour, so the pressed
        // state now reads GREEN.
        assertEquals(Color.GREEN, install.getTextColors().getColorForState(InstallButton.mPressState, 0));
        assertTrue(install.getBackground() instanceof StateListDrawable);

        AdTextView sign = new AdTextView(activity);
        assertEquals("AD", sign.getText().toString());
        // The maximum width is 18dp rounded to the nearest pixel: 18 × density + 0.5, truncated.
        assertEquals((int) (18 * density + 0.5f), sign.getMaxWidth());
        assertTrue(sign.getBackground() instanceof ShapeDrawable);

        LoadImageView image = new LoadImageView(activity);
        // The maximum width is capped at the screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, image.getMaxWidth());
        assertEquals(Color.WHITE, ((ColorDrawable) image.getBackground()).getColor());

        AdBannerView banner = new AdBannerView(activity);
        activity.setContentView(banner);
        List<AdViewDataEntry.DataEntry.TextViewEntry> texts = GsonUtil.getStringGson().fromJson(
                json("[{'value':'Hello','fontColor':'#FF0000'}]"),
                new TypeToken<List<AdViewDataEntry.DataEntry.TextViewEntry>>() {}.getType());
        banner.addADTextView(texts);
        TextView text = (TextView) banner.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        // The entry's fontColor '#FF0000' is applied as the text colour, giving Color.RED.
        assertEquals(Color.RED, text.getCurrentTextColor());

        UnlikeWindow window = new UnlikeWindow(new TextView(activity), 100, 50);
        window.showUlikeView(banner);
        // After showUlikeView anchors on the banner, the window must be showing, focusable and
        // dismissable by outside touches, with a white background.
        assertTrue(window.isShowing() && window.isFocusable() && window.isOutsideTouchable());
        assertEquals(Color.WHITE, ((ColorDrawable) window.getBackground()).getColor());
    }
}
