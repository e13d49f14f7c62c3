package com.dallevex.vip.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.utils.CommonUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import xyz.doikki.videoplayer.player.VideoView;

/** Starting screens the way the app does, feeding the picture picker, waiting for worker threads. */
public abstract class ScreenSupport {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetLoadingDialog() {
        CommonUtils.dialog = null;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    File picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker that the screen has just opened with the given file. */
    void pick(Activity activity, File file) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** Presses the toolbar's navigation (back) button. */
    protected static void back(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Types the text and presses Enter as a keyboard does for this field: its action, or a new line. */
    protected void search(TextView field, String text) {
        field.setText(text);
        EditorInfo info = new EditorInfo();
        InputConnection input = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            input.commitText("\n", 1);
        } else {
            input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (worker threads post their results to it). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Advances the clock too, so layout passes and posted frames run.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Back first only leaves the player's full screen; the next back closes the screen. */
    public static void assertBackLeavesFullScreenFirst(Activity activity, VideoView player) {
        player.startFullScreen();
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The screen's first fragment of the kind (pages are keyed by their fragment, not their position). */
    public static <T> T fragmentOf(FragmentActivity activity, Class<T> kind) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).map(kind::cast).findFirst().get();
    }

    /** Lets the list lay out; true when it shows rows. */
    public static boolean showsRows(RecyclerView list) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return list.getChildCount() > 0;
    }

    /** The loading dialog was shown and the request's failure path closed it. */
    protected static boolean loadingClosed() throws InterruptedException {
        await(() -> CommonUtils.dialog != null && !CommonUtils.dialog.isShowing());
        return CommonUtils.dialog != null && !CommonUtils.dialog.isShowing();
    }
}
