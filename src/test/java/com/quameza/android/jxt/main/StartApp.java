/*
 * Runs the app the way Android starts it, beginning with the manifest's launcher intent, and
 * records every screen it reaches as an indented text outline and a numbered PNG. start loops over
 * Robolectric's started-activity queue, opening each recorded intent with open. Only when nothing
 * new was started does it act on the current screen: tap through the guide, fill in login from
 * system properties, or stop. show prints the view tree and any showing dialog and renders the
 * activity's decor view to a file; the instance field shots orders the files across calls.
 */
package com.quameza.android.jxt.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.android.jxt.main.activity.GuideActivity;
import com.quameza.android.jxt.main.activity.LoginActivity;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric, against the stand-in server: the application
 * class of the manifest, then the launcher screen, and on through the screens the app opens. Each
 * screen is printed and saved as a PNG (folder: -Dstart.out, default target/start-screens). A user's
 * taps only: the guide's start button, and with -Djxt.account and -Djxt.password the login form.
 * Run (in Maven's own JVM: the native renderer writes to the console, which a forked test JVM's
 * channel does not take):
 * mvn -q test-compile exec:java -Dexec.mainClass=com.quameza.android.jxt.main.StartApp -Dexec.classpathScope=test
 *     -Drobolectric.usePreinstrumentedJars=false [-Djxt.account=13800000001 -Djxt.password=123456]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * File number prefix, incremented before use, so the first saved screen is "1-…".
     */
    private int shots;

    /**
     * Runs the test class through JUnitCore so it can be started as a plain program, printing each
     * failure's trace and exiting 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(StartApp.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        // the app's request pools are not daemon threads: the JVM is ended here
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each pass opens one recorded screen, performs one tap, or returns; a return is the only
        // way out.
        while (true) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            } else if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(3);
                // Index 3 is the page where the guide's start button becomes visible; the tap
                // queues the login screen for the next pass.
                screen.findViewById(R.id.guide_btn).performClick();
            } else if (screen instanceof LoginActivity && System.getProperty("jxt.account") != null) {
                ((EditText) screen.findViewById(R.id.editUserid)).setText(System.getProperty("jxt.account"));
                ((EditText) screen.findViewById(R.id.editPassword)).setText(System.getProperty("jxt.password", ""));
                // The password defaults to empty when only jxt.account is given.
                screen.findViewById(R.id.login_page_login_btn).performClick();
                System.out.println("(login tapped)");
                waitForNextScreen(app);
                // If nothing was started within the wait, the login was refused. The login screen
                // is printed once more, showing any error dialog, and the run ends.
                if (shadowOf(app).peekNextStartedActivity() == null) {
                    show(screen);
                    return;
                }
            } else {
                // Any other screen on which nothing was started ends the run; open has already
                // saved it, so only the main screen gets a second, later shot.
                if (screen instanceof MainActivity) {
                    // a user's wait of a few seconds: the contact sync and the server's answers land
                    for (int i = 0; i < 6; i++) {
                        // Each round advances the main looper's clock one second and also sleeps
                        // 300 ms of real time for work on other threads.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        Thread.sleep(300);
                    }
                    Backend.waitFor(() -> true);
                    show(screen);
                }
                return;
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        Backend.waitFor(() -> true);
        show(a);
        return a;
    }

    private void waitForNextScreen(Application app) throws InterruptedException {
        // Polls every 50 ms for up to 10000 ms and returns early once an intent is recorded. On
        // timeout it returns quietly and leaves the check to the caller.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Backend.waitFor(() -> true);
            Thread.sleep(50);
        }
    }

    private void show(Activity a) throws IOException {
        System.out.println("=== screen: " + a.getClass().getSimpleName() + " ===");
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        // The latest dialog is only printed; the PNG is drawn from the activity's own decor view
        // and does not include it.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  -- dialog on top --");
            print(d.getWindow().getDecorView(), "  ");
        }
        File dir = new File(System.getProperty("start.out", "target/start-screens"));
        dir.mkdirs();
        File png = new File(dir, (++shots) + "-" + a.getClass().getSimpleName() + ".png");
        // A width of 0 means no layout pass has run. The view is measured and laid out at exactly
        // 480 by 800 so the bitmap below gets a non-zero size, since createBitmap rejects a zero
        // width or height.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + png.getPath() + ")");
    }

    private static void print(View v, String indent) {
        // An invisible view is skipped together with all its children, since the return comes
        // before the recursion.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? name(v) : "";
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            // When this input-type bit is set, a filled field prints dots instead of its text; an
            // empty field prints its hint in parentheses.
            boolean secret = (e.getInputType() & 0x80) != 0;
            System.out.println(indent + "[field " + id + "] " + (e.length() > 0 ? (secret ? "••••••" : e.getText())
                    : "(" + e.getHint() + ")"));
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) {
                // Clickable text views, including buttons, are printed in brackets, followed by
                // their id name when one resolves.
                System.out.println(indent + (v.isClickable() ? "[" + t + "]" : t) + (id.isEmpty() ? "" : "  <" + id + ">"));
            }
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            // An image is labelled with its content description, else its id name, else "picture".
            System.out.println(indent + "(image " + (v.getContentDescription() != null ? v.getContentDescription()
                    : id.isEmpty() ? "picture" : id) + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children keep the parent's indent, so the outline lists views in drawing order
                // without nesting depth.
                print(g.getChildAt(i), indent);
            }
        }
    }

    private static String name(View v) {
        try {
            // Ids that are not resource entries make getResourceEntryName throw a
            // Resources.NotFoundException; the view then prints with no id.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
