/*
 * Drives the app headlessly under Robolectric with native graphics. firstIntent builds the first
 * intent from system properties, and activityClass turns an intent's component into the class to
 * launch. The test steps the main looper while switching to each newly started activity;
 * printTexts and save then report whichever screen ended on top.
 */
package com.dallevex.vip;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * The start command (see the README): plays the host's part under Robolectric. It starts the
 * manifest's MAIN/LAUNCHER activity (or -Dscreen=class with -Dextras=key=value,...), lets its
 * start-up run, follows the activities it starts, then prints the top activity with its texts and
 * saves a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = firstIntent();
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        try {
            // Twenty one-second idle steps give the app about twenty seconds of simulated time;
            // after each step one newly started activity is taken and built, so a splash screen
            // that forwards to another screen ends with that screen as the activity.
            for (int step = 0; step < 20; step++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                // Intents without a component, such as implicit ones, are dropped, because
                // activityClass needs a class name.
                if (next != null && next.getComponent() != null) {
                    activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                }
            }
            // A last idle runs the tasks already due, so work the final activity posted settles
            // before the report.
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException e) {
            // As a device would, the host stops the app here and says why.
            System.out.println("The app stopped: " + e);
        }
        System.out.println("Top activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        save(root, activity.getClass().getSimpleName());
    }

    private static Intent firstIntent() {
        String screen = System.getProperty("screen", "");
        Intent intent;
        // With no screen property, the launcher intent is resolved through the package manager and
        // the first match is taken; found.get(0) throws if the manifest declares no launcher
        // activity.
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        } else {
            // A name without a dot is read as a simple class name under com.dallevex.vip.activity,
            // so -Dscreen=SomeActivity and -Dscreen=com.dallevex.vip.activity.SomeActivity give
            // the same intent.
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    screen.contains(".") ? screen : "com.dallevex.vip.activity." + screen);
        }
        // Pairs are split at commas and then at the first '=', so values may hold '=' but not
        // commas and every extra is a String; pieces with no key, like the empty string of an
        // unset property or =x, are skipped. For example id=5,q=a=b gives id 5 and q a=b.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked: nothing here confirms the named class is an Activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree, so texts are printed
        // depth-first from visible branches only.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        // Each side is at least 1 because createBitmap rejects zero sizes, which a root never laid
        // out would have; such a screen saves as a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist there or
        // FileOutputStream throws.
        File file = new File("target", "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
