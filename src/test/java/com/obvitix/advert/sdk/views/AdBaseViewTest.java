/*
 * Checks where AdBaseView places its text and image children in its AbsoluteLayout. The test feeds
 * AdView.addADLayout a DataEntry parsed with the string Gson, then reads each child's layout
 * params as [x, y, width, height].
 */
package com.obvitix.advert.sdk.views;

import static com.obvitix.advert.ServiceHost.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitix.advert.sdk.AdRequest;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** At hdpi a dp is 1.5 pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AdBaseViewTest {

    /**
     * Casts to AbsoluteLayout.LayoutParams, so a child laid out with any other params fails with
     * ClassCastException.
     */
    private static List<Integer> place(View view) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        return Arrays.asList(params.x, params.y, params.width, params.height);
    }

    @Test
    public void layoutRules() {
        AdViewDataEntry.DataEntry entry = GsonUtil.getStringGson().fromJson(json("{'placeType':'0','titleList':["
                + "{'name':'title','value':'T','titleWidth':'100','titleHeight':'20','titleX':'10','titleY':'4'},"
                + "{'name':'desc','value':'D','titleWidth':'100','titleX':'10'},"
                + "{'name':'more','value':'M','titleWidth':'100','titleHeight':'20','titleX':'10','titleY':'30'}],"
                + "'imgList':[{'imgUrl':'/no/such.png','width':'50','height':'50','imageX':'6'},{'imgUrl':''}]}"),
                AdViewDataEntry.DataEntry.class);
        AdView adView = new AdView(RuntimeEnvironment.getApplication());
        adView.startLoadAd(new AdRequest());
        adView.addADLayout(entry);
        AdBaseView base = (AdBaseView) adView.getChildAt(0);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;

        // Three titles and one image make four children. The second image entry has an empty
        // imgUrl, so it is skipped.
        assertEquals(4, base.getChildCount());
        assertTrue(((TextView) base.getChildAt(0)).isSingleLine());
        // For the "title" entry, titleX 10 and titleY 4 scale to 15 and 6. The expected width and
        // height are wrap, not its titleWidth 100 and titleHeight 20.
        assertEquals("a title wraps its content", Arrays.asList(15, 6, wrap, wrap), place(base.getChildAt(0)));
        // The "desc" entry has no titleY, so y is 0. It has no height, so both dimensions wrap,
        // even though titleWidth 100 is given.
        assertEquals("a missing height falls back to wrap", Arrays.asList(15, 0, wrap, wrap), place(base.getChildAt(1)));
        // The "more" entry is fully scaled: 10→15, 30→45, 100→150 and 20→30.
        assertEquals(Arrays.asList(15, 45, 150, 30), place(base.getChildAt(2)));
        // With placeType 0 the image ignores its 50×50 size and imageX 6 and is stretched over the
        // whole view.
        assertEquals("placeType 0 fills the view", Arrays.asList(0, 0, match, match), place(base.getChildAt(3)));
        // The AdBaseView itself spans the full width of the AdView.
        assertEquals(match, adView.getChildAt(0).getLayoutParams().width);

        base.addADImageView(entry.getImageViewEnties());
        assertEquals("an empty url adds nothing", 5, base.getChildCount());
        assertTrue(base.getChildAt(4) instanceof ImageView);
        // Added directly through addADImageView, the image keeps its own scaled geometry: imageX
        // 6→9, a missing imageY→0, and 50→75.
        assertEquals(Arrays.asList(9, 0, 75, 75), place(base.getChildAt(4)));
    }
}
