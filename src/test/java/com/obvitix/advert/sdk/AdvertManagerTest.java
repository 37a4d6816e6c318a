/*
 * Tests AdvertManager against a freshly bound ad service in one scenario. It reads the stored ad
 * JSON and app list for a place, forwards each kind of report, loads through the listener and
 * tears down. The expected lists fix both the report strings the service records and the order and
 * status codes of the listener callbacks.
 */
package com.obvitix.advert.sdk;

import static com.obvitix.advert.example.ExampleRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvitix.advert.ServiceHost;
import com.obvitix.advert.sdk.entry.AppInfoEntry;
import com.obvitix.advert.sdk.policy.BaseAdLoadListener;
import com.system.common.service.AdvertIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    @Test
    public void servesDataReportsAndAnswers() throws Exception {
        // The answer for "banner" carries two apps, so the app list can be filtered below.
        AdvertIntentService service = ServiceHost.bind("{'placeId':'banner','adInfos':[{'uniqueId':'b-1'}],"
                + "'appInfos':[{'id':'a-1','packageName':'com.example.puzzle'},{'id':'a-2','packageName':'com.example.news'}]}");
        List<String> events = new ArrayList<>();
        AdvertManager manager = new AdvertManager(RuntimeEnvironment.getApplication());
        manager.setAdJsonListener(new BaseAdLoadListener() {
            @Override
            public void onResponse(String id, String responseBody) {
                events.add("response " + id + " " + responseBody.contains("b-1"));
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                events.add("success " + statusCode);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                events.add("failure " + statusCode + " " + responseString);
            }
        });
        // Lets the service connection complete before the manager is queried.
        idle();

        manager.setPlaceId("banner");
        assertEquals("b-1", new JSONObject(manager.getAdJsonInfo()).getJSONArray("adInfos").getJSONObject(0).get("uniqueId"));
        // Passing com.example.puzzle leaves only a-2, so the given packages are the ones left out.
        List<AppInfoEntry> apps = manager.getAppOutgivingInfo(Collections.singletonList("com.example.puzzle"));
        assertEquals(1, apps.size());
        assertEquals("a-2", apps.get(0).getAppId());

        manager.reportAdOnClick("b-1");
        manager.reportNotLikeAd("b-9");
        manager.reportAdImp("b-1", 4);
        manager.updateAdImp("b-1", 4);
        manager.reportAdIsFinished("b-1");
        // One report per call, in call order, each tagged by its kind; the id b-9 is passed
        // through as given.
        assertEquals(Arrays.asList("click b-1", "unlike b-9", "imp b-1 4", "update b-1 4", "finish b-1"), service.getReports());

        // Gives the load of "banner" below an answer; "none" gets none, which yields the failure
        // with "no ad".
        service.putAds(ServiceHost.json("{'placeId':'banner','adInfos':[{'uniqueId':'b-1'}]}"));
        manager.startLoadAd();
        manager.startLoadAd("none", 1);
        idle();
        // A successful load gives onSuccess with 202 and then onResponse with the place's body. A
        // place with no answer gives onFailure with 202 and a JSON body naming that place.
        assertEquals(Arrays.asList("success 202", "response banner true", "failure 202 {\"placeId\":\"none\",\"msg\":\"no ad\"}"), events);

        manager.destory();
        // After destory, the static service reference is null.
        assertNull(AdvertManager.getAdvertService());
    }
}
