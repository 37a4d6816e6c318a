/*
 * Drives ExampleActivity under Robolectric against an AdvertIntentService bound for the SDK. Each
 * element of the JSON array in the answers file goes to the service through putAds before the
 * activity starts, so the first loads find their answers. After each tap the main looper is
 * advanced and every Activity the tap started is printed. View trees are printed with positions
 * and sizes, and at the end the service's recorded reports are listed. bindService, idle and find
 * are public static because the other tests reuse them.
 */
package com.obvitix.advert.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvitix.advert.api.AdNativeLayout;
import com.obvitix.advert.sdk.views.AdView;
import com.obvitix.advert.sdk.views.InstallButton;
import com.obvitix.advert.sdk.views.NotLikeButton;
import com.system.common.service.AdvertIntentService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The host's part under Robolectric: loads the answers file named by -Dads into the ad service
 * stand-in, binds it, starts ExampleActivity and taps its ads, printing what each tap led to.
 * Run it with: mvn -q test -Dtest=ExampleRun -Dads=example/ads.json
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Used by the shadow calls that list started activities and fetch the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Falls back to example/ads.json when no -Dads property is given.
        String file = System.getProperty("ads", "example/ads.json");
        // Bound before the activity is built, so the bind the SDK makes during onCreate meets this
        // service.
        AdvertIntentService service = bindService();
        JSONArray answers = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (int i = 0; i < answers.length(); i++) {
            // Each array element is passed on as its own JSON string, re-serialised from the
            // parsed array.
            service.putAds(answers.get(i).toString());
        }

        // setup() runs the activity through create, start, resume and visible, so the loads from
        // onCreate have already started here.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        View screen = controller.get().findViewById(android.R.id.content);
        // Runs the queued service answers and listener callbacks before the screen is printed, so
        // the printout shows loaded ads.
        idle();
        show("The screen, with the answers of " + file, screen);

        ViewGroup nativeLayout = (ViewGroup) find(screen, AdNativeLayout.class::isInstance);
        tap("the native ad", nativeLayout);
        TextView nativeText = (TextView) nativeLayout.getChildAt(0);
        System.out.println("  its text now: " + oneLine(nativeText.getText()));

        AdView adView = (AdView) find(screen, AdView.class::isInstance);
        tap("the AdView", adView);
        tap("the Install button", find(adView, InstallButton.class::isInstance));
        // The AD sign is found by its text; when no TextView reads exactly "AD", the popup steps
        // are skipped.
        View adSign = find(adView, view -> view instanceof TextView
                && "AD".contentEquals(((TextView) view).getText()));
        if (adSign == null) {
            System.out.println("\nNot shown, no popup to open: the AD sign");
        } else {
            // The tap goes to the sign's parent, the view that holds it.
            tap("the AD sign", adSign.getParent());
            // The popup opened by that tap is the newest one Robolectric recorded for the
            // application.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            show("The popup, showing: " + popup.isShowing(), popup.getContentView());
            tap("Don't like it", find(popup.getContentView(), NotLikeButton.class::isInstance));
            show("The screen after the dislike", screen);
        }
        tap("the AdView again", adView);

        // destroy() runs onDestroy, which releases the AdView, before the reports are read.
        controller.destroy();
        System.out.println("\nThe service's reports:");
        for (String report : service.getReports()) {
            System.out.println("  " + report);
        }
    }

    /** Starts the stand-in and hands its binder to bindService, where the SDK binds the ad service. */
    public static AdvertIntentService bindService() {
        // setupService creates the service and runs its onCreate; its onBind binder is then
        // registered so that any bindService for this component name receives it.
        AdvertIntentService service = Robolectric.setupService(AdvertIntentService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.system.common.service", "com.system.common.service.AdvertIntentService"),
                service.onBind(null));
        return service;
    }

    /**
     * Takes Object because one caller passes getParent(), a ViewParent; a null from find prints a
     * note and clicks nothing.
     */
    private void tap(String what, Object view) {
        if (view == null) {
            System.out.println("\nNot shown, not tapped: " + what);
            return;
        }
        System.out.println("\nTap " + what + ":");
        ((View) view).performClick();
        idle();
        Intent intent;
        // Drains the queue of started activities, so each tap prints only what it opened itself.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  opened: " + intent.getAction() + " " + intent.getDataString());
        }
    }

    /** Runs what is due on the main looper, 100 ms on. */
    public static void idle() {
        // idleFor moves the clock 100 ms forward and runs everything due by then, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void show(String title, View view) {
        System.out.println("\n" + title + ":");
        print(view, "  ");
    }

    /**
     * Prints depth-first; each level adds two spaces of indent, and TextViews show their text
     * joined onto one line.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + oneLine(((TextView) view).getText()) + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + " at " + view.getLeft() + ","
                + view.getTop() + " size " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String oneLine(CharSequence text) {
        return text.toString().replace("\n", " | ");
    }

    /**
     * Pre-order, depth-first search that returns the first match, the starting view included, or
     * null when nothing in the tree matches.
     */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
