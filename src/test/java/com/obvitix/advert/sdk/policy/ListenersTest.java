/*
 * Tests the ad load listeners by driving them through AdvertManager. Each test installs a listener
 * with setAdJsonListener, pushes bodies in with ServiceSuccessed, CallBackResponse or
 * ServiceFailed, and compares the shared events list with the expected order. idle() runs the work
 * queued on the looper, so any callback posted there has landed before the assertions. JUnit
 * builds a new instance for each test, so every test starts with an empty events list and a fresh
 * manager.
 */
package com.obvitix.advert.sdk.policy;

import static com.obvitix.advert.example.ExampleRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvitix.advert.sdk.AdvertManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenersTest {

    /**
     * Holds one line per callback, in delivery order. Every assertion compares the whole list, so
     * an extra, missing or reordered callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private final AdvertManager manager = new AdvertManager();

    /**
     * Passes usePoolThread through to BaseAdLoadListener, which decides whether callbacks run
     * inline or wait for the looper. Each callback logs with its own prefix, so a test can tell
     * which path a body took.
     */
    private class Recorder extends BaseAdLoadListener {
        Recorder(boolean usePoolThread) {
            super(usePoolThread);
        }

        @Override
        public void onResponse(String id, String responseBody) {
            events.add("response " + id);
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            events.add("success " + responseString);
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            events.add("failure " + responseString);
        }
    }

    @Test
    public void jsonListenerParsesEachKindOfBody() throws Exception {
        JsonAdLoadListener listener = new JsonAdLoadListener() {
            @Override
            public void onResponse(String id, String responseBody) {
            }

            @Override
            public void onSuccess(int statusCode, String responseString, JSONObject response) {
                events.add("object " + response.opt("a"));
            }

            @Override
            public void onSuccess(int statusCode, String responseString, JSONArray response) {
                events.add("array " + response.length());
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable, JSONObject errorResponse) {
                events.add("failure " + throwable.getClass().getSimpleName());
            }
        };
        manager.setAdJsonListener(listener);
        // The expected list shows how each body is parsed. The object body " {\"a\":1} " is parsed
        // despite its outer spaces, giving "object 1". The array "[1,2]" gives length 2. The
        // string "\"ok\"" is neither an object nor an array, and "{broken}" is malformed, so both
        // end in onFailure with JSONException.
        for (String body : Arrays.asList(" {\"a\":1} ", "[1,2]", "\"ok\"", "{broken}")) {
            manager.ServiceSuccessed(200, body);
        }
        // Without idle the events list would still be empty, because this listener delivers
        // through the looper.
        idle();
        assertEquals(Arrays.asList("object 1", "array 2", "failure JSONException", "failure JSONException"), events);
        assertEquals("ok", listener.parseResponse("\"ok\""));
        // When called directly, parseResponse unquotes a JSON string literal ("\"ok\"" gives "ok")
        // and trims plain text.
        assertEquals("plain text", listener.parseResponse(" plain text "));
    }

    @Test
    public void objectListenerReportsAParseErrorAsAFailure() {
        manager.setAdJsonListener(new ObjectAdLoadListener<Integer>() {
            @Override
            protected Integer parseResponse(String responsebody, boolean isArray) {
                // parseResponse is the hook that turns the raw body into a T. Whatever it throws
                // is routed to onFailure instead of escaping.
                return Integer.parseInt(responsebody);
            }

            @Override
            public void onSuccess(int statusCode, String responsestring, Integer jsonResponse) {
                events.add("success " + jsonResponse);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String responseString, Integer errorResponse) {
                events.add("failure " + throwable.getClass().getSimpleName() + " " + errorResponse);
            }

            @Override
            public void onResponse(String id, String responseBody) {
            }
        });
        manager.ServiceSuccessed(200, "12");
        manager.ServiceSuccessed(200, "twelve");
        idle();
        // "12" parses to success 12. For "twelve", Integer.parseInt throws NumberFormatException,
        // which reaches onFailure with a null errorResponse because nothing was parsed.
        assertEquals(Arrays.asList("success 12", "failure NumberFormatException null"), events);
    }

    @Test
    public void baseListenerDropsShortPayloadsAndRunsInlineInPoolThreadMode() {
        Recorder onLooper = new Recorder(false);
        manager.setAdJsonListener(onLooper);
        manager.ServiceSuccessed(200, "later");
        // With usePoolThread false, ServiceSuccessed only queues the callback, so nothing is
        // logged until idle() runs the looper.
        assertTrue("a looper listener waits for its looper", events.isEmpty());
        idle();
        assertEquals(Collections.singletonList("success later"), events);

        Recorder inline = new Recorder(true);
        manager.setAdJsonListener(inline);
        // In pool-thread mode CallBackResponse and ServiceFailed log at once, with no idle(). The
        // response line carries the id ("banner") and the failure line carries the body ("{}").
        manager.CallBackResponse("banner", "{}");
        manager.ServiceFailed("{}");
        // Each hand-built message carries only a one-element payload {200}. The expected list
        // shows that none of the three kinds produces an event and none of them throws.
        for (int what : new int[] {BaseAdLoadListener.SUCCESS_MESSAGE, BaseAdLoadListener.FAILURE_MESSAGE,
                BaseAdLoadListener.RESPONSE_MESSAGE}) {
            inline.sendMessage(inline.obtainMessage(what, new Object[] {200}));
        }
        assertEquals(Arrays.asList("success later", "response banner", "failure {}"), events);
    }
}
