/*
 * Walks the app's launch path with Robolectric acting as the device. It starts the providers and
 * TimerService through AndroidHost, then opens the launcher intent's activity and, in turn, every
 * activity each opened one starts, until none are left. The last activity opened that is not
 * finishing becomes the top one. Its shown texts are printed, and its decor view is drawn into
 * target/app-screen.png. NATIVE graphics mode is what makes drawing produce real pixels instead of
 * empty bitmaps.
 */
package com.pd.tongxuetimer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app the way its users do, with Robolectric as the host: BaseApp boots, the activity
 * the manifest marks MAIN/LAUNCHER opens, and every activity it starts follows. Prints the visible
 * texts of the top activity and writes a PNG of its window. Run: mvn -B test -Dtest=AppHost
 * It is no test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.startProviders();
        AndroidHost.startTimerService(app);
        Activity top = null;
        List<Intent> pending = new ArrayList<>();
        // The walk begins at the intent the package manager returns as the launcher entry for this
        // package.
        pending.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!pending.isEmpty()) {
            // Taking from the front makes pending a queue, so activities open in the order they
            // were started.
            Intent intent = pending.remove(0);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("opened " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            // An activity that finished during setup is still followed for the activities it
            // started, but it never becomes the top.
            if (!activity.isFinishing()) {
                top = activity;
            }
            // Robolectric hands started activities back newest first
            List<Intent> started = new ArrayList<>();
            Intent next;
            // Drains every intent this activity started; the loop ends when none are left.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                started.add(next);
            }
            Collections.reverse(started);
            pending.addAll(started);
        }
        View window = top.getWindow().getDecorView();
        System.out.println("top: " + top.getClass().getSimpleName() + ", visible texts:");
        printTexts(window);
        // The bitmap takes the decor view's laid-out size, so drawing happens only after setup and
        // idling have laid it out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/app-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Only text views with non-empty text are printed, indented under the top activity's name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
