/*
 * Renders the launcher dashboard without a device and reports what it shows. main runs the single
 * @Test of this class through JUnit, so the Android environment exists only inside start().
 * start() seeds the battery state, drives ActivityQC until it is visible and drains the main
 * looper. It then lays the decor view out at a fixed size, draws it to a PNG and walks the view
 * tree to print the visible text.
 */
package brinenex.fastcharger.batterysaver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: runs the launcher ActivityQC in Robolectric (the host here) through create, start
 * and resume, writes target/screen.png and prints the texts on screen. Not a test: run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Each failure's stack trace goes to stderr, and the process exits with 1 if any failure
        // was recorded.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The host device's battery: charging on AC at 80 %.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // visible() attaches the window, so the decor view holds the inflated content before it is
        // measured and drawn.
        ActivityQC activity = Robolectric.buildActivity(ActivityQC.class).create().start().resume().visible().get();
        // Gives work posted with delays, or posted from other threads, roughly two seconds of real
        // time (100 rounds of 20 ms). Each round runs whatever has reached the main looper.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080x2200 layout whatever the host window's size. The bitmap below
        // has the same size, so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If no target directory exists there,
        // FileOutputStream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        printTexts(root);
    }

    /**
     * Walks the tree depth-first and prints a TextView only when it and all its ancestors are
     * visible. Hidden groups are still descended into, but nothing under them passes isShown.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
