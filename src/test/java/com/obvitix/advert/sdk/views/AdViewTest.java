/*
 * Runs AdView end to end against the ad service that ServiceHost.bind starts with prepared
 * answers. show() binds that service, builds an Activity, points a new AdView at place "banner",
 * starts loading and idles until the answer reaches the view. Assertions then search the view tree
 * with find and text, and compare the ordered report lines the service recorded, such as "imp b-1
 * 2" or "click b-1". BANNER holds two ads for one place, so the second can replace the first once
 * the first is disliked or finished.
 */
package com.obvitix.advert.sdk.views;

import static com.obvitix.advert.ServiceHost.json;
import static com.obvitix.advert.example.ExampleRun.find;
import static com.obvitix.advert.example.ExampleRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvitix.advert.ServiceHost;
import com.obvitix.advert.sdk.AdRequest;
import com.obvitix.advert.sdk.AdvertManager;
import com.system.common.service.AdvertIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * This ad has imp '3' and is reported as "imp b-1 2", one less. Its adNetWork '0' makes a
     * click open the bare targetUrl, although getAdUrl still returns the encrypted form.
     */
    private static final String FIRST = "{'uniqueId':'b-1','placeId':'banner','placeType':'1','bgWidth':'300','bgHeight':'100',"
            + "'layoutColor':'#FFF3E0','targetUrl':'https://games.example/play','adNetWork':'0','imp':'3','isInstallShow':'true',"
            + "'titleList':[{'name':'desc','value':'Play','titleWidth':'150','titleHeight':'40','titleX':'64','titleY':'40'}],"
            + "'imgList':[{'name':'icon','imgUrl':'/no/such.png','width':'48','height':'48','imageX':'8','imageY':'8'}]}";
    /**
     * This ad has imp '1' and is reported as 0, followed by "finish b-2" instead of an update. Its
     * adNetWork '1' makes a click open targetUrl with a data parameter whose plaintext starts with
     * "offerId:o-2,".
     */
    private static final String SECOND = "{'uniqueId':'b-2','placeId':'banner','targetUrl':'https://news.example/read',"
            + "'adNetWork':'1','imp':'1','offerId':'o-2','titleList':[{'name':'title','value':'News'}]}";
    private static final String BANNER = "{'placeId':'banner','adInfos':[" + FIRST + "," + SECOND + "]}";

    private AdvertIntentService service;
    private Activity activity;

    /**
     * The service is bound before the AdView exists, and idle() runs last, so the load has been
     * answered and the first ad drawn before show returns.
     */
    private AdView show(AdRequest request, boolean staticSign, String... answers) throws Exception {
        service = ServiceHost.bind(answers);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        adView.setPlaceId("banner");
        adView.setAdSignEnable(staticSign);
        adView.startLoadAd(request);
        activity.setContentView(adView);
        idle();
        return adView;
    }

    /**
     * Returns a view whose text equals the given string exactly, or null if there is none. The
     * tests use null to show that an ad is gone.
     */
    private static View text(View root, String text) {
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    @Test
    public void showsThePlacesFirstAdAndReportsItsImpression() throws Exception {
        AdView adView = show(new AdRequest(), true, BANNER);

        AdBaseView base = (AdBaseView) adView.getChildAt(0);
        // The layoutColor '#FFF3E0' becomes the opaque background 0xFFFFF3E0.
        assertEquals(0xFFFFF3E0, ((ColorDrawable) base.getBackground()).getColor());
        AbsoluteLayout.LayoutParams textParams = (AbsoluteLayout.LayoutParams) text(base, "Play").getLayoutParams();
        // With placeType '1', the dp values from the JSON are expected as they stand, 64, 40, 150
        // and 40, with no placeType-0 stretching.
        assertEquals(Arrays.asList(64, 40, 150, 40), Arrays.asList(textParams.x, textParams.y, textParams.width, textParams.height));
        View image = find(base, LoadImageView.class::isInstance);
        AbsoluteLayout.LayoutParams imageParams = (AbsoluteLayout.LayoutParams) image.getLayoutParams();
        assertEquals(Arrays.asList(8, 8, 48, 48), Arrays.asList(imageParams.x, imageParams.y, imageParams.width, imageParams.height));

        // Signing is on for this test. The expected views are the "AD" sign, the fixed download
        // text, the install button and the AdTextView.
        assertNotNull(text(adView, "AD"));
        assertNotNull(text(adView, "1280'Mil Download"));
        assertNotNull(find(adView, InstallButton.class::isInstance));
        assertNotNull(find(adView, AdTextView.class::isInstance));
        // Only the first ad is shown, so b-1 alone gets an impression and an update, each with
        // 3−1=2.
        assertEquals(Arrays.asList("imp b-1 2", "update b-1 2"), service.getReports());
    }

    @Test
    public void clickReportsAndOpensTheUrlOrHandsItToTheListener() throws Exception {
        AdRequest request = new AdRequest();
        AdView adView = show(request, false, BANNER);
        // With no URL listener set, the click starts an ACTION_VIEW activity for the plain target
        // URL.
        adView.performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://games.example/play", opened.getDataString());

        List<String> urls = new ArrayList<>();
        // Once a URL listener is set, the URL goes to it and no activity starts. Both clicks are
        // still reported.
        request.setUrlClickListener(urls::add);
        adView.performClick();
        assertEquals(Arrays.asList("https://games.example/play"), urls);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList("imp b-1 2", "update b-1 2", "click b-1", "click b-1"), service.getReports());

        String adUrl = adView.getAdUrl();
        assertTrue(adUrl, adUrl.startsWith("https://games.example/play?data="));
        // getAdUrl is called again here, and the result still has exactly one data parameter, so
        // repeated calls do not stack encryption.
        assertEquals(1, Uri.parse(adView.getAdUrl()).getQueryParameters("data").size());
    }

    @Test
    public void dislikeReportsAndLoadsTheNextAd() throws Exception {
        AdView adView = show(new AdRequest(), false, BANNER);
        ((View) text(adView, "AD").getParent()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // NotLikeButton reports "unlike b-1", which drops b-1 from the service's held answer.
        // After idle the popup is closed and the view shows SECOND, the next ad in the answer.
        find(popup.getContentView(), NotLikeButton.class::isInstance).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertTrue(service.getReports().contains("unlike b-1"));
        assertNotNull(text(adView, "News"));
        assertNull(text(adView, "Play"));
    }

    @Test
    public void installButtonReportsAndOpensTheUrl() throws Exception {
        AdView adView = show(new AdRequest(), false, BANNER);
        find(adView, InstallButton.class::isInstance).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://games.example/play", opened.getDataString());
        // The install button starts the view with FLAG_ACTIVITY_NEW_TASK. Its click is the third
        // report, after the impression and the update.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("click b-1", service.getReports().get(2));

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves the intent. The test expects the click to be reported and the
        // exception not to escape the view.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        find(adView, InstallButton.class::isInstance).performClick();
        assertEquals("no app handles the url: reported, not crashed", "click b-1", service.getReports().get(3));
    }

    @Test
    public void impressionCountsThirdPartyClicksAndOtherPlaces() throws Exception {
        AdRequest request = new AdRequest();
        // The service holds only "other", so the AdView's own load for "banner" yields no ad.
        // Loading "other" from a separate AdvertManager sends the success to every registered
        // callback, and the AdView must ignore it because the place differs.
        AdView adView = show(request, false, "{'placeId':'other','adInfos':[" + FIRST + "]}");
        new AdvertManager().startLoadAd("other", 10);
        idle();
        assertEquals("an answer for another place is ignored", 0, adView.getChildCount());

        // putAds replaces whatever was held for "banner", so the next load returns SECOND.
        service.putAds(json("{'placeId':'banner','adInfos':[" + SECOND + "]}"));
        adView.startLoadAd(request);
        idle();
        adView.performClick();
        String opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(opened, opened.startsWith("https://news.example/read?data="));
        // The data parameter decrypts with the place id "banner" as its key.
        assertTrue(ServiceHost.decryptData(opened, "banner").startsWith("offerId:o-2,"));
        adView.performClick();
        String again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        // The second click opens a URL with exactly one data parameter, so a click does not
        // encrypt an already encrypted URL.
        assertEquals("encrypted once", 1, Uri.parse(again).getQueryParameters("data").size());

        // An ad with no imp field is reported as 100 and then updated. The b-2 lines show that an
        // impression reaching 0 marks the ad finished instead.
        adView.loadAdView("banner", json("{'placeId':'banner','adInfos':[{'uniqueId':'b-3'}]}"));
        assertEquals(Arrays.asList("imp b-2 0", "finish b-2", "click b-2", "click b-2", "imp b-3 100", "update b-3 100"),
                service.getReports());
    }
}
