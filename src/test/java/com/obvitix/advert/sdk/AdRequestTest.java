/*
 * Tests AdRequest's image-load callbacks and GlideUtil's preloading under Robolectric, using small
 * PNG files in a temporary folder as image addresses. Each AdRequest gets a listener that records
 * "success" or "failed". One test shows that a request with no image fails after ten seconds.
 * Another shows that loaded images count as successes with no later failure. Glide delivers its
 * results on the main looper, so the tests idle it in a loop with real sleeps instead of making a
 * single idle call.
 */
package com.obvitix.advert.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.policy.AdvertInterface;
import com.obvitix.advert.sdk.util.GlideUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the listener of every request in a test, in the order the callbacks arrive.
     */
    private final List<String> events = new ArrayList<>();

    private AdRequest request() {
        AdRequest request = new AdRequest();
        request.setAdImageLoad(new AdvertInterface.AdImageLoad() {
            @Override
            public void onImageLoadSuccessed() {
                events.add("success");
            }

            @Override
            public void onImageLoadFailed() {
                events.add("failed");
            }
        });
        return request;
    }

    private String image(String name) throws Exception {
        File file = folder.newFile(name);
        // A 4x4 black RGB PNG is enough for Glide to decode; its file path serves as the image
        // address.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Glide's results arrive on the main looper: idle it until done, three seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 60 rounds of 50 ms give the three-second limit. The loop stops early once done holds,
        // and a condition that never holds waits the full time.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void noImageInTenSecondsIsAFailure() {
        request();
        // At 9.9 s nothing has fired; 200 ms more passes the 10 s mark, and exactly one failure
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList("failed"), events);
    }

    @Test
    public void loadedImagesAreSuccessesAndNoFailureFollows() throws Exception {
        String url = image("ad.png");
        AdRequest request = request();
        ImageView full = new ImageView(app);
        request.setFullScreenGlideLoadImage(app, url, full);
        waitFor(() -> events.size() == 1);
        ImageView lock = new ImageView(app);
        // The URL goes into the shared set before the lock-screen load, and the test expects that
        // load to succeed too.
        AdRequest.getUrlHashSet().add(url);
        request.setLockScreenGlideLoadImage(app, url, lock);
        waitFor(() -> events.size() == 2);
        // Runs 11 s of clock past both loads, so any ten-second failure would have fired; none is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(Arrays.asList("success", "success"), events);
        assertTrue(full.getDrawable() != null && lock.getDrawable() != null);
    }

    @Test
    public void glideUtilPreloadsAllFullImagesAndClearsMemory() throws Exception {
        AdViewDataEntry.DataEntry entry = new AdViewDataEntry.DataEntry();
        for (String name : Arrays.asList("a.png", "b.png")) {
            // Only the fifth constructor argument, the image address, is set; the others stay
            // null.
            entry.getImageViewEnties().add(new AdViewDataEntry.DataEntry.ImageViewEntry(null, null, null, null, image(name), null, null, null, null));
        }
        AdViewDataEntry.DataEntry none = new AdViewDataEntry.DataEntry();
        // An entry with a null image list comes first, and preloading must still go on to the next
        // entry.
        none.setImageViewEntries(null);
        GlideUtil.setLoadAllFullImage(app, Arrays.asList(none, entry));
        // The condition never holds, so this waits the full three seconds for both preloads.
        waitFor(() -> false);

        // Each preloaded image is in memory, so a load of it at the same size is ready at once.
        assertTrue(loadsAtOnce(entry, 0) && loadsAtOnce(entry, 1));
        GlideUtil.clearMemory(app);
        // After clearMemory the same load no longer completes at once.
        assertFalse(loadsAtOnce(entry, 0));
    }

    private boolean loadsAtOnce(AdViewDataEntry.DataEntry entry, int image) {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        boolean[] ready = new boolean[1];
        // Sized to the screen so the request matches the size the preload is expected to have
        // cached.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(metrics.widthPixels, metrics.heightPixels) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ready[0] = true;
            }
        };
        Glide.with(app).load(entry.getImageViewEnties().get(image).getImageUrl()).asBitmap().into(target);
        // Cleared at once, so ready is set only by a synchronous memory-cache hit, never by a load
        // that needs disk or decoding.
        Glide.clear(target);
        return ready[0];
    }
}
