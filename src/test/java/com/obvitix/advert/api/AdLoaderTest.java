/*
 * Tests the native-ad path from AdLoader to its listeners against a freshly bound ad service. Each
 * test binds answers through ServiceHost and builds loaders that record successes, failures and
 * clicked URLs in lists. It then runs idle so the service's answer and the callbacks happen before
 * the asserts. NATIVE is formatted with an adNetWork value of "0" or "1", which the click tests
 * show decides whether the URL is encrypted and reported.
 */
package com.obvitix.advert.api;

import static com.obvitix.advert.example.ExampleRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.obvitix.advert.ServiceHost;
import com.system.common.service.AdvertIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Single-quoted JSON that ServiceHost.json turns into real JSON. It has one text entry with an
     * empty value and one image with an empty address, and the first test expects both to be
     * dropped.
     */
    private static final String NATIVE = "{'placeId':'native','adInfos':[{'uniqueId':'n-1','placeId':'native',"
            + "'targetUrl':'https://shop.example/app','targetAppName':'Shop','adNetWork':'%s','offerId':'o-1',"
            + "'titleList':[{'name':'title','value':'Buy'},{'name':'desc','value':''}],"
            + "'imgList':[{'name':'icon','imgUrl':'https://img.example/i.png','creativeId':'c-1'},{'name':'big','imgUrl':''}]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These lists start empty in each test because JUnit builds a new instance per test method.
     */
    private final List<AdData> loaded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    private final List<String> clicked = new ArrayList<>();

    /**
     * Its failure callback records the place id, so the failed list shows which loader failed.
     */
    private AdLoader loader(String placeId) {
        return new AdLoader.Builder(app, placeId).setListener(new AdLoader.AdListener() {
            @Override
            public void onNativeDataSucceeded(AdData adData) {
                loaded.add(adData);
            }

            @Override
            public void onNativeFailed() {
                failed.add(placeId);
            }
        }).setAdClickListener(clicked::add).build();
    }

    @Test
    public void nativeAdReachesTheListenerWithEmptyPartsLeftOut() throws Exception {
        ServiceHost.bind(String.format(NATIVE, "0"));
        // startLoad alone delivers nothing; the result arrives only once idle runs the looper.
        loader("native").startLoad();
        idle();

        assertEquals(1, loaded.size());
        AdData data = loaded.get(0);
        assertEquals("Shop", data.getAppName());
        assertEquals("https://shop.example/app", data.getTargerUrl());
        // Only the icon is left: "big" had an empty address and "desc" an empty value.
        assertEquals(1, data.getAdImageInfos().size());
        assertEquals("https://img.example/i.png", data.getAdImageInfos().get(0).getImageUrl());
        assertEquals("icon", data.getAdImageInfos().get(0).getName());
        assertEquals(1, data.getAdTextInfos().size());
        assertEquals("Buy", data.getAdTextInfos().get(0).getText());
        assertEquals("title", data.getAdTextInfos().get(0).getName());
    }

    @Test
    public void placeTheServiceFailsGetsOnNativeFailedOnce() throws Exception {
        ServiceHost.bind(String.format(NATIVE, "0"));
        AdLoader missing = loader("missing");
        missing.startLoad();
        idle();
        // A second load of the same place after a failure brings no second onNativeFailed.
        missing.startLoad();
        idle();

        assertEquals(Collections.singletonList("missing"), failed);
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void answerWithNoAdIsAFailure() throws Exception {
        // An answer whose adInfos list is empty counts as a failure for that place.
        ServiceHost.bind("{'placeId':'native','adInfos':[]}");
        loader("native").startLoad();
        idle();

        assertEquals(Collections.singletonList("native"), failed);
    }

    @Test
    public void adWithoutItsPlaceIdReachesItsLoaderAndNoListenerIsNeeded() throws Exception {
        // This ad carries no placeId of its own, yet the loader for "native" still receives it.
        ServiceHost.bind("{'placeId':'native','adInfos':[{'uniqueId':'n-1','targetUrl':'https://shop.example/app','adNetWork':'0'}]}");
        AdNativeLayout layout = new AdNativeLayout(app);
        AdLoader silent = new AdLoader.Builder(app, "native").setAdClickListener(clicked::add).build();
        layout.setAdLoader(silent);
        silent.startLoad();
        // A loader built with neither a listener nor a click listener loads without throwing.
        new AdLoader.Builder(app, "missing").build().startLoad();
        idle();
        layout.performClick();
        // The silent loader added nothing to loaded, so this later loader's result is the only one
        // counted.
        loader("native").startLoad();
        idle();

        assertEquals(Collections.singletonList("https://shop.example/app"), clicked);
        assertEquals(1, loaded.size());
    }

    @Test
    public void loaderGetsOneResultAndAnswersForOtherPlacesAreDropped() throws Exception {
        AdvertIntentService service = ServiceHost.bind(String.format(NATIVE, "0"),
                "{'placeId':'other','adInfos':[{'uniqueId':'x-1','placeId':'other'}]}");
        AdLoader loader = loader("native");
        // Idling before startLoad shows that a loader that was only built receives nothing.
        idle();
        loader.startLoad();
        idle();
        // The repeated startLoad and the "other" loader that is built but never started add
        // nothing. The expected two results are the first "native" load and the started "other"
        // loader.
        loader.startLoad();
        loader("other");
        loader("other").startLoad();
        idle();

        assertEquals(2, loaded.size());
        assertTrue(failed.isEmpty());
        // Loading alone sends the service no reports.
        assertTrue(service.getReports().isEmpty());
    }

    @Test
    public void clickOnAThirdPartyAdHandsOnAndReportsTheEncryptedUrl() throws Exception {
        AdvertIntentService service = ServiceHost.bind(String.format(NATIVE, "1"));
        AdNativeLayout layout = new AdNativeLayout(app);
        AdLoader loader = loader("native");
        layout.setAdLoader(loader);
        loader.startLoad();
        idle();
        // With adNetWork "1", the clicked URL gains an encrypted data parameter, and the service
        // records a click report carrying that URL.
        layout.performClick();

        assertEquals(1, clicked.size());
        String url = clicked.get(0);
        assertTrue(url, url.startsWith("https://shop.example/app?data="));
        // Decrypted with the key derived from the place id; the assert fixes the start of the
        // plaintext and leaves the trailing dateTime open.
        String content = ServiceHost.decryptData(url, "native");
        assertTrue(content, content.startsWith("offerId:o-1,offerName:Shop,adId:null,creativeId:c-1,dateTime:"));
        assertEquals(Collections.singletonList("click " + url), service.getReports());
    }

    @Test
    public void clickRules() throws Exception {
        AdvertIntentService service = ServiceHost.bind(String.format(NATIVE, "0"));
        AdNativeLayout layout = new AdNativeLayout(app);
        try {
            // A click before setAdLoader must throw a NullPointerException that has a message.
            layout.performClick();
            fail("a click without a loader must throw");
        } catch (NullPointerException expected) {
            assertNotNull(expected.getMessage());
        }

        AdLoader loader = loader("native");
        layout.setAdLoader(loader);
        // With a loader set but no ad loaded yet, a click reaches no click listener.
        layout.performClick();
        assertTrue("a click before data is ignored", clicked.isEmpty());

        loader.startLoad();
        idle();
        layout.performClick();
        // With adNetWork "0", the plain target URL is passed on and nothing is reported.
        assertEquals(Collections.singletonList("https://shop.example/app"), clicked);
        assertTrue("first-party clicks are not reported", service.getReports().isEmpty());
    }
}
