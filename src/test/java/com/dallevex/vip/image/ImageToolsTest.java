/*
 * Drives each image screen under Robolectric through its real buttons, feeding it small bitmaps
 * built in the test and checking the pixels, files or text that come back. The filled helper
 * builds a solid bitmap and shown reads back the bitmap an ImageView holds. Screens are opened,
 * fed pictures and awaited through helpers inherited from ScreenSupport. Screens that send the
 * picture or query over the network are checked only for reaching their failure path with the
 * loading dialog closed. Native graphics mode makes drawing real, so exact pixel values can be
 * asserted.
 */
package com.dallevex.vip.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.dallevex.vip.activity.IconMakerActivity;
import com.dallevex.vip.activity.IconSearchActivity;
import com.dallevex.vip.activity.PictureClarityActivity;
import com.dallevex.vip.activity.PictureColorActivity;
import com.dallevex.vip.activity.PictureColorMakeActivity;
import com.dallevex.vip.activity.PictureCompressActivity;
import com.dallevex.vip.activity.PictureGreyActivity;
import com.dallevex.vip.activity.PictureHideActivity;
import com.dallevex.vip.activity.PictureNineActivity;
import com.dallevex.vip.activity.PictureSketchActivity;
import com.dallevex.vip.activity.PictureTextActivity;
import com.dallevex.vip.activity.PictureUrlActivity;
import com.dallevex.vip.activity.PictureWaterActivity;
import com.dallevex.vip.activity.PlacardActivity;
import com.dallevex.vip.activity.SearchPictureActivity;
import com.dallevex.vip.activity.WechatCoverActivity;
import com.dallevex.vip.activity.BilibiliCoverActivity;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** One test per image job: a picture the test makes goes in, the tool's result comes out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest extends ScreenSupport {

    /**
     * Every pixel of the ARGB_8888 bitmap gets the one colour, so any sample point reads that
     * colour until a tool changes it.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Works only when the view holds a BitmapDrawable; a null drawable or another kind, such as
     * the PictureDrawable read in the icon test, throws. That is why some tests first await an
     * instanceof check.
     */
    private static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void greyTurnsThePictureGrey() throws Exception {
        PictureGreyActivity activity = start(PictureGreyActivity.class);
        activity.binding.button1.performClick();
        pick(activity, picture("red.png", filled(4, 4, Color.RED)));
        // A pure red input is expected at 76 on every channel: 255 × 0.299 is 76.2, and 0.299 is
        // the weight the usual luminance formula gives red.
        assertEquals(Color.rgb(76, 76, 76), shown(activity.binding.img).getPixel(1, 1));

        // Saving runs on a worker thread; without the storage permission it asks for it on the UI
        // thread, and the worker goes on to close the loading dialog.
        activity.binding.button2.performClick();
        assertTrue(loadingClosed());
        Dialog permission = ShadowDialog.getLatestDialog();
        // assertNotSame proves the latest dialog is the permission request and not the loading
        // dialog that has just closed.
        assertNotSame(CommonUtils.dialog, permission);
        assertTrue(permission.isShowing());
    }

    @Test
    public void savedPictureIsTheNamedFileInTheNamedFolder() throws Exception {
        // Granting the write permission first lets the save go ahead instead of stopping at the
        // permission dialog seen in the grey test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureGreyActivity activity = start(PictureGreyActivity.class);
        // Callers pass the folder, then the file name, whose ending gives the format.
        String png = CommonUtils.saveBitmapToFile(activity, filled(4, 4, Color.RED), StoragePaths.PathConstants.IMAGE_DIR, "grey.png");
        String jpg = CommonUtils.saveBitmapToFile(activity, filled(4, 4, Color.RED), StoragePaths.PathConstants.IMAGE_DIR, "grey.jpg");
        File folder = new File(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR);
        assertEquals(new File(folder, "grey.png").getAbsolutePath(), png);
        assertEquals(new File(folder, "grey.jpg").getAbsolutePath(), jpg);
        // PNG files begin with the byte 0x89 and JPEG files with 0xFF, so the first byte shows
        // which encoder the file name's ending chose.
        assertEquals((byte) 0x89, Files.readAllBytes(Paths.get(png))[0]);
        assertEquals((byte) 0xFF, Files.readAllBytes(Paths.get(jpg))[0]);
    }

    @Test
    public void sketchDrawsTheEdgesOfThePicture() throws Exception {
        // Left half white and right half black, so the only edge in the picture runs down x = 20.
        Bitmap half = filled(40, 40, Color.WHITE);
        for (int y = 0; y < 40; y++) {
            for (int x = 20; x < 40; x++) {
                half.setPixel(x, y, Color.BLACK);
            }
        }
        PictureSketchActivity activity = start(PictureSketchActivity.class);
        activity.binding.button1.performClick();
        pick(activity, picture("half.png", half));
        // The sketch is ready only some time after the pick, so the test waits until the view
        // holds a bitmap before shown casts it.
        await(() -> activity.binding.img.getDrawable() instanceof BitmapDrawable);
        Bitmap sketch = shown(activity.binding.img);
        // (5, 20) lies well inside the white half and must stay white. (20, 20) sits on the edge
        // and must come out dark, below half intensity in red.
        assertEquals(Color.WHITE, sketch.getPixel(5, 20));
        assertTrue(Color.red(sketch.getPixel(20, 20)) < 128);
    }

    @Test
    public void waterWritesTheTextOnThePicture() throws Exception {
        PictureWaterActivity activity = start(PictureWaterActivity.class);
        activity.binding.textInputEditText.setText("WWWW");
        activity.binding.button1.performClick();
        // The text is white by default.
        pick(activity, picture("black.png", filled(200, 100, Color.BLACK)));
        Bitmap result = shown(activity.binding.img);
        // Counts every pixel that is no longer black. On an all-black picture only the drawn text
        // can change one, and more than 20 rules out a few stray pixels.
        int marked = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                marked += result.getPixel(x, y) != Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(marked > 20);
    }

    @Test
    public void colorMakeFillsAPictureOfTheChosenSize() {
        PictureColorMakeActivity activity = start(PictureColorMakeActivity.class);
        // No pick is needed: the screen already shows a picture sized by its two sliders' starting
        // values, with black at the centre.
        Bitmap made = shown(activity.binding.img);
        assertEquals((int) activity.binding.seekbar1.getValue(), made.getWidth());
        assertEquals((int) activity.binding.seekbar2.getValue(), made.getHeight());
        assertEquals(Color.BLACK, made.getPixel(made.getWidth() / 2, made.getHeight() / 2));
    }

    @Test
    public void iconMakerDrawsTheSvgItIsGiven() {
        // A 24 × 24 SVG filled by one black rectangle; the icon's intrinsic width should carry the
        // 24 from the width attribute.
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\"><rect width=\"24\" height=\"24\" fill=\"#000000\"/></svg>";
        // The icon search screen puts its extras under hidden keys, which are empty in this build.
        Intent intent = new Intent(app, IconMakerActivity.class).putExtra("", svg);
        // buildActivity with the intent, then setup, takes the screen through create, start and
        // resume with the extra already in place.
        IconMakerActivity activity = Robolectric.buildActivity(IconMakerActivity.class, intent).setup().get();
        PictureDrawable icon = (PictureDrawable) activity.binding.img.getDrawable();
        assertEquals(24, icon.getIntrinsicWidth());
    }

    @Test
    public void nineCutsThePictureIntoNineTilesAndSavesThem() throws Exception {
        // A 30 × 30 picture cuts into nine 10 × 10 tiles. The blue pixel at (25, 25) lands in the
        // bottom-right tile at (25 − 20, 25 − 20) = (5, 5).
        Bitmap grid = filled(30, 30, Color.WHITE);
        grid.setPixel(25, 25, Color.BLUE);
        PictureNineActivity activity = start(PictureNineActivity.class);
        activity.binding.button1.performClick();
        pick(activity, picture("grid.png", grid));
        // Waiting on the ninth tile's visibility lets the cutting step finish before any tile is
        // read.
        await(() -> activity.binding.slice9.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.layoutResult.getVisibility());
        Bitmap last = shown(activity.binding.slice9);
        assertEquals(10, last.getWidth());
        assertEquals(Color.BLUE, last.getPixel(5, 5));

        activity.binding.button2.performClick();
        File dir = new File(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR);
        // Tile files are told apart by an underscore in their names. The wait repeats until nine
        // appear and checks for null, which dir.list returns while the folder does not exist yet.
        java.io.FilenameFilter tiles = (d, name) -> name.contains("_");
        await(() -> dir.list(tiles) != null && dir.list(tiles).length == 9);
        assertEquals(9, dir.list(tiles).length);
    }

    @Test
    public void hideMixesTwoPicturesIntoOne() throws Exception {
        PictureHideActivity activity = start(PictureHideActivity.class);
        activity.binding.button1.performClick();
        // Both pictures are solid and the same size, so any pixel, here (3, 3), shows the mixed
        // result.
        pick(activity, picture("top.png", filled(8, 8, Color.rgb(200, 200, 200))));
        activity.binding.button2.performClick();
        pick(activity, picture("bottom.png", filled(8, 8, Color.rgb(40, 40, 40))));
        activity.binding.fab.performClick();
        await(() -> activity.binding.img.getDrawable() != null);
        // On white it reads 228 (128 + 200 / 2), on black 20 (40 / 2): alpha 47, grey 108.
        int mixed = shown(activity.binding.img).getPixel(3, 3);
        assertEquals(47, Color.alpha(mixed));
        // 255 − (228 − 20) = 47 recovers the alpha, and 20 × 255 / 47 ≈ 108.5 gives the grey,
        // hence the tolerance of 1 on red.
        assertEquals(108, Color.red(mixed), 1);
    }

    @Test
    public void compressWritesASmallerFile() throws Exception {
        Bitmap noise = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // OR with 0xFF000000 makes each pixel fully opaque while the low 24 bits stay
                // random. Seed 1 gives the same noise on every run, and noise leaves PNG little to
                // compress, so the source file is large.
                noise.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        File source = picture("noise.png", noise);
        PictureCompressActivity activity = start(PictureCompressActivity.class);
        activity.binding.button1.performClick();
        pick(activity, source);
        activity.binding.button2.performClick();
        String info = activity.binding.info.getText().toString();
        // The info text holds the output path after its first newline. With no newline, indexOf
        // gives −1 and the whole text is taken as the path.
        File compressed = new File(info.substring(info.indexOf('\n') + 1));
        assertTrue(compressed.length() > 0);
        // The output must exist with some bytes and be smaller than the PNG it came from.
        assertTrue(compressed.length() < source.length());
    }

    @Test
    public void colorListsThePictureColoursAndCopiesOne() throws Exception {
        PictureColorActivity activity = start(PictureColorActivity.class);
        activity.binding.button1.performClick();
        // Teal rgb(0, 128, 128) is #008080 in hex, the text the first colour swatch is expected to
        // copy.
        pick(activity, picture("teal.png", filled(20, 20, Color.rgb(0, 128, 128))));
        assertTrue(activity.binding.colors.getChildCount() > 0);
        activity.binding.colors.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#008080", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toolbar's back control must finish the screen.
        back(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textDrawsThePictureWithCharacters() throws Exception {
        // Left 30 columns black and right 30 columns white, over 20 rows.
        Bitmap half = filled(60, 20, Color.WHITE);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 30; x++) {
                half.setPixel(x, y, Color.BLACK);
            }
        }
        PictureTextActivity activity = start(PictureTextActivity.class);
        activity.binding.button1.performClick();
        pick(activity, picture("text.png", half));
        activity.binding.button2.performClick();
        String firstRow = activity.binding.textview.getText().toString().split("\n")[0];
        // One character per pixel column, so a row is 60 wide, with black drawn as '@' at the left
        // end and white as a space at the right end.
        assertEquals(60, firstRow.length());
        assertEquals('@', firstRow.charAt(0));
        assertEquals(' ', firstRow.charAt(59));
    }

    @Test
    public void clarityUploadEndsOnItsFailurePath() throws Exception {
        PictureClarityActivity activity = start(PictureClarityActivity.class);
        activity.binding.button1.performClick();
        pick(activity, picture("clarity.png", filled(4, 4, Color.GRAY)));
        activity.binding.button2.performClick();
        // The upload cannot succeed here, so the check is that its failure path still closes the
        // loading dialog.
        assertTrue(loadingClosed());
    }

    @Test
    public void urlUploadEndsOnItsFailurePath() throws Exception {
        PictureUrlActivity activity = start(PictureUrlActivity.class);
        activity.binding.button1.performClick();
        pick(activity, picture("url.png", filled(4, 4, Color.GRAY)));
        activity.binding.button2.performClick();
        assertTrue(loadingClosed());
        // This screen also shows a dialog for the failure.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void iconSearchEndsOnItsFailurePath() throws Exception {
        IconSearchActivity activity = start(IconSearchActivity.class);
        // Searching sends the query at once, and its failure must close the loading dialog too.
        search(activity.binding.textInputEditText, "home");
        assertTrue(loadingClosed());
    }

    @Test
    public void placardAsksForTextFirstAndClosesTheLoadingOnAFailedPicture() throws InterruptedException {
        PlacardActivity activity = start(PlacardActivity.class);
        activity.binding.button1.performClick();
        // With the text box empty a toast is shown and no loading dialog is created at all.
        assertTrue(ShadowToast.showedToast(ShadowToast.getTextOfLatestToast()));
        assertNull(CommonUtils.dialog);
        // The picture address around the text is hidden (blank here), so the text alone is no picture.
        activity.binding.textInputEditText.setText("x");
        activity.binding.button1.performClick();
        assertTrue(loadingClosed());
    }

    @Test
    public void wechatCoverEndsOnItsFailurePath() throws InterruptedException {
        WechatCoverActivity activity = start(WechatCoverActivity.class);
        // Text that is not an address drives the request down its failure branch.
        activity.binding.textInputEditText.setText("not an address");
        activity.binding.button1.performClick();
        assertTrue(loadingClosed());
    }

    @Test
    public void bilibiliCoverEndsOnItsFailurePath() throws InterruptedException {
        BilibiliCoverActivity activity = start(BilibiliCoverActivity.class);
        // An id-like value still ends on the failure path, closing the loading dialog.
        activity.binding.textInputEditText.setText("BV1");
        activity.binding.button1.performClick();
        assertTrue(loadingClosed());
    }

    @Test
    public void searchPictureUploadEndsOnItsFailurePath() throws Exception {
        SearchPictureActivity activity = start(SearchPictureActivity.class);
        // The floating button starts the pick, and the upload follows as soon as the picture
        // arrives, with no further click.
        activity.binding.fab.performClick();
        pick(activity, picture("search.png", filled(4, 4, Color.GRAY)));
        assertTrue(loadingClosed());
    }
}
