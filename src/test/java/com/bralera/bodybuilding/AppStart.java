/*
 * Resolves the launcher activity through the package manager, builds and resumes it under
 * Robolectric on a 360 by 640 dp screen, and drains the main looper. It then paints the decor
 * view, plus the latest dialog if it is showing, into one bitmap.
 */
package com.bralera.bodybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: launches the activity that the manifest's MAIN/LAUNCHER intent names, as a launcher
 * would, prints the screen in front and its dialog, and writes target/screen.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first matching activity; an app with no launcher entry makes get(0) throw.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Runs posted and due messages, so work queued during start-up has happened before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).peekNextStartedActivity();
        // A launcher activity that finished after starting another is reported by the activity it
        // started; peek leaves that intent in the queue.
        String front = activity.isFinishing() && next != null
                ? next.getComponent().getClassName() : activity.getClass().getName();
        System.out.println("In front: " + front);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder text = new StringBuilder();
            View window = dialog.getWindow().getDecorView();
            collectText(window, text);
            System.out.println("Dialog:" + text);
            // Centers the dialog's window on the screen bitmap: a 1080-pixel-wide screen and an
            // 800-pixel-wide dialog shift the canvas right by 140 pixels.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void collectText(View view, StringBuilder text) {
        // Walks depth-first, so text comes out in layout order; buttons and edit fields are
        // TextViews too and are included.
        if (view instanceof TextView) {
            text.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
