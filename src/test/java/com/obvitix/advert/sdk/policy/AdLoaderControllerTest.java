/*
 * Tests that AdLoaderController turns the SDK's load broadcasts into calls of its state callback,
 * recorded as "status response" strings. One test loads a place through AdvertManager and expects
 * exactly one callback. The other sends broadcasts directly to check which are ignored and that
 * destory can be called twice.
 */
package com.obvitix.advert.sdk.policy;

import static com.obvitix.advert.example.ExampleRun.idle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.obvitix.advert.ServiceHost;
import com.obvitix.advert.sdk.AdvertManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> changes = new ArrayList<>();

    private AdLoaderController controller() {
        AdLoaderController controller = new AdLoaderController(app);
        controller.addStateChangedCallback((status, response) -> changes.add(status + " " + response));
        return controller;
    }

    @Test
    public void loadSuccessBroadcastReachesTheCallback() throws Exception {
        ServiceHost.bind("{'placeId':'banner','adInfos':[]}");
        // Built before the load so its receiver is registered in time.
        controller();
        AdvertManager manager = new AdvertManager(app);
        idle();
        manager.startLoadAd("banner", 3);
        idle();

        assertEquals(1, changes.size());
        // The callback gets status 200 and the same JSON the manager holds for the place.
        assertEquals("200 " + manager.getAdJsonInfo("banner"), changes.get(0));
    }

    @Test
    public void otherActionsAreIgnoredAndDestoryUnregistersOnce() {
        AdLoaderController controller = controller();
        // A sync-success broadcast without a response reaches no callback.
        app.sendBroadcast(new Intent(AdLoaderController.ACTION_SYNC_SUCCESS).putExtra("status", 200));
        idle();
        assertEquals(0, changes.size());

        controller.destory();
        // A second destory does not throw, and afterwards even the response-success action reaches
        // no callback.
        controller.destory();
        app.sendBroadcast(new Intent("com.obvitix.action.AD_RESPONSE_SUCCESS").putExtra("response", "{}"));
        idle();
        assertEquals(0, changes.size());
    }
}
