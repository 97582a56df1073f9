/*
 * Launches the app under Robolectric against a local ReplacementServer and walks through the
 * activities it starts, printing and saving each screen. start sets the three base-URL properties,
 * reads the taps, and runs follow once per run. follow builds each activity, runs the looper with
 * settle, records the screen with show, and applies taps with tapNext until an activity start is
 * seen. The walk ends when a started intent does not resolve to an activity of the app, or when
 * MAX_SCREENS is reached. The taps list and screenNumber carry across runs, so a tap used in one
 * run is gone in the next and screenshot numbers keep counting.
 */
package ru.prideren.englishwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import stubs.server.ReplacementServer;

/**
 * The program's start under Robolectric (its host): starts the replacement server, points the app's
 * base URLs at it, launches the manifest's LAUNCHER activity (or -Dlaunch.activity with
 * -Dlaunch.extras=key=value,..., a value true/false or naming an enum constant typed so), and follows each activity the app starts. For every screen it prints
 * the visible texts and saves target/screens/NN-Name.png. -Dlaunch.tap="text;text" taps the first
 * visible view showing each text, in order, as a person would; -Dlaunch.runs=2 starts the app a second
 * time with the data the first run left (launch.activity opens on the last run only). Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {
    /**
     * Cap on the activities followed per run, so screens that keep starting each other still end
     * the run.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * Counts saved screenshots across all runs and supplies the NN prefix of each file name.
     */
    private int screenNumber;
    /**
     * Tap texts still to apply, used front first and shared across runs.
     */
    private final List<String> taps = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ReplacementServer server = new ReplacementServer();
        // The server listens on a free port chosen at start, and every base URL points at it
        // before any activity is built.
        String base = "http://127.0.0.1:" + server.start(0) + "/";
        System.setProperty("app.api.url", base + "api/");
        System.setProperty("app.pixabay.url", base + "pixabay/");
        System.setProperty("app.drive.url", base);
        System.out.println("replacement server: " + base);
        // Empty or blank segments are dropped, so "a;;b" gives two taps.
        for (String tap : System.getProperty("launch.tap", "").split(";")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        try {
            int runs = Integer.parseInt(System.getProperty("launch.runs", "1"));
            for (int run = 1; run <= runs; run++) {
                System.out.println("===== run " + run);
                // Only the last run uses launch.activity; earlier runs start at the launcher
                // activity.
                follow(firstIntent(run == runs));
            }
        } finally {
            // Stops the server even when a run throws.
            server.stop();
        }
    }

    private Intent firstIntent(boolean lastRun) throws ClassNotFoundException {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        String name = lastRun ? System.getProperty("launch.activity", "") : "";
        Intent intent;
        if (name.isEmpty()) {
            // Resolves the manifest's launcher activity in this package; found.get(0) throws if
            // none is declared.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            intent.setClassName(context, found.get(0).activityInfo.name);
        } else {
            // A name without the ru. prefix is taken as a class in ru.prideren.englishwords, so
            // "X" becomes ru.prideren.englishwords.X.
            intent = new Intent(context, Class.forName(name.startsWith("ru.") ? name
                    : "ru.prideren.englishwords." + name));
        }
        // The extras apply to every run's first intent, whether launcher or named. A pair with no
        // '=' or with '=' first is skipped.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) putExtra(intent, pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return intent;
    }

    /** "true"/"false" is a boolean, "rb.ReviewMode.HANDS_FREE" an enum constant, else a string. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putExtra(Intent intent, String key, String value) {
        if (value.equals("true") || value.equals("false")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
            return;
        }
        // With no dot, lastIndexOf gives -1, substring throws, and the value is stored as a
        // string. An unknown class, a class that is not an enum, or an unknown constant also falls
        // back to a string.
        int dot = value.lastIndexOf('.');
        try {
            Class type = Class.forName(value.substring(0, dot));
            intent.putExtra(key, Enum.valueOf(type, value.substring(dot + 1)));
        } catch (Exception notAnEnum) {
            intent.putExtra(key, value);
        }
    }

    private void follow(Intent intent) throws Exception {
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            // The started component's class is loaded by name and must extend Activity, or
            // asSubclass throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            System.out.println("----- " + cls.getName() + " " + intent.getExtras());
            // setup takes the activity through create, start, resume and visible before settling.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            intent = settle(activity);
            show(activity);
            // Each tap is followed by another settle and screenshot. The loop stops when a tap
            // starts an activity or when the next tap text is not on screen.
            while (intent == null && tapNext(activity)) {
                intent = settle(activity);
                show(activity);
            }
            // An intent without a component, or one the package manager cannot resolve, ends the
            // walk, since the next step would load its component's class.
            if (intent != null && !isOwnActivity(intent)) {
                System.out.println("started outside the app: " + intent);
                intent = null;
            }
        }
    }

    /** Runs the main looper (and waits for background work) until an activity is started or 15 s pass. */
    private Intent settle(Activity activity) throws InterruptedException {
        // Each step advances the paused looper by 500 ms, then sleeps 20 ms of real time so
        // background threads can post their results.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            // A finishing activity is only given up on from the sixth step, which leaves time for
            // it to start its successor first.
            if (activity.isFinishing() && i > 4) return null;
            Thread.sleep(20);
        }
        return null;
    }

    private boolean tapNext(Activity activity) {
        // Only the first pending text is tried. If it is not on this screen, tapping stops for
        // this activity and the text stays queued.
        if (taps.isEmpty()) return false;
        View view = find(activity.getWindow().getDecorView(), taps.get(0));
        if (view == null) return false;
        System.out.println("tap: " + taps.remove(0));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // The walk above stops at the first clickable view or at the last View ancestor, which is
        // clicked even if it is not clickable.
        view.performClick();
        return true;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match ignores case and surrounding spaces and needs an on-screen rect. The
        // depth-first order returns the first match found.
        if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect()) && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean isOwnActivity(Intent intent) {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        // The component is checked first, so an intent without one is rejected before it is
        // resolved.
        return intent.getComponent() != null && pm.resolveActivity(intent, 0) != null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen texts: " + texts);
        // A view that is not laid out yet has zero size, so it gets no screenshot and screenNumber
        // does not advance.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third saved screen of an activity class Foo goes to
            // target/screens/03-Foo.png, relative to the working directory.
            File out = new File(String.format("target/screens/%02d-%s.png", ++screenNumber,
                    activity.getClass().getSimpleName()));
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Uses the same visibility rules as find; each text is trimmed and blank texts are
        // dropped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
