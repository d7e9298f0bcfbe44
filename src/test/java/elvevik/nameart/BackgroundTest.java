/*
 * Tests the maker's background choices, driven from the maker's Photo tab: a built-in image, a
 * colour from the wheel, and a photo that is picked and then passed through the crop screen. Each
 * test starts the maker, opens the backgrounds grid through openBackgrounds, acts on it, and then
 * reads what the maker's R.id.image view shows once returnToMaker brings the maker forward. The
 * photo route runs end to end on Robolectric shadows. The pick result and then the crop result are
 * fed back to the maker with receiveResult, in that order, because the crop request is only read
 * after the pick result has been delivered.
 */
package elvevik.nameart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import elvevik.nameart.activities.BackgroundActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundTest extends AppTestBase {

    private ImageView photo() {
        return maker.findViewById(R.id.image);
    }

    /**
     * Opens the background screen from the maker and returns its grid; settle runs last so that
     * loads and layout finish before callers read cells or counts.
     */
    private GridView openBackgrounds() throws Exception {
        tap(maker, "Photo");
        BackgroundActivity backgrounds = startNext(maker, BackgroundActivity.class);
        GridView grid = backgrounds.findViewById(R.id.gv_backgrounds);
        settle();
        return grid;
    }

    @Test
    @Config(qualifiers = "xhdpi") // the fit is in pixels at any density
    public void chosenImageBecomesTheFittedCanvasPhoto() throws Exception {
        startMaker();
        GridView grid = openBackgrounds();
        // The grid holds four cells; the first cell's label is visible, while the second cell's
        // label is gone.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.text).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.text).getVisibility());
        grid.performItemClick(null, 3, 3); // bg3.png, 120 x 160
        // Choosing an image finishes the background screen, so the maker is resumed by hand before
        // its photo is read.
        assertTrue(((Activity) grid.getContext()).isFinishing());
        returnToMaker();

        // The 120 x 160 image is scaled so its height equals the screen width and its ratio is
        // kept: on a screen 640 pixels wide it would show as 480 x 640.
        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        int side = maker.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, shown.getHeight());
        assertEquals(side * 120 / 160, shown.getWidth());
    }

    @Test
    public void chosenColourBecomesThePhotosBackground() throws Exception {
        startMaker();
        GridView grid = openBackgrounds();
        // The colour route stays inside the background screen: its Background color label opens
        // the wheel dialog, and pickRed confirms red.
        tap((Activity) grid.getContext(), "Background color");
        pickRed();
        returnToMaker();
        assertEquals(Color.RED, ((ColorDrawable) photo().getBackground()).getColor());
    }

    /**
     * Picks the photo from the first cell, runs the crop screen that the maker starts as the host
     * would, pressing Done until it finishes, and hands its result back to the maker.
     */
    private Intent pickAndCrop(Uri photo) throws Exception {
        GridView grid = openBackgrounds();
        grid.performItemClick(null, 0, 0);
        // The first cell makes the maker ask for a photo; the test answers that request with the
        // given Uri, as a picker would.
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The pick result makes the maker start the crop screen, and that request must carry the
        // same Uri.
        ShadowActivity.IntentForResult crop = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent)
                .setup().visible().get();
        // Done is pressed, with a 20 ms sleep and a looper run between tries, until the crop
        // screen finishes, for at most 500 tries; the assertion after the loop fails the test if
        // the screen never finishes.
        for (int i = 0; i < 500 && !cropper.isFinishing(); i++) {
            cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
            Thread.sleep(20);
            idle();
        }
        assertTrue(cropper.isFinishing());
        Intent result = shadowOf(cropper).getResultIntent();
        // The crop screen's own result code and intent go back to the maker as the answer to the
        // crop request.
        shadowOf(maker).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
        return result;
    }

    @Test
    public void pickedPhotoIsCroppedAndShownFitted() throws Exception {
        startMaker();
        File file = new File(maker.getCacheDir(), "photo.png");
        // A 300 x 200 blue PNG in the cache directory serves as the photo; after cropping it is
        // shown as a square as wide as the screen.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAndCrop(Uri.fromFile(file));
        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        int side = maker.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());
        // The crop screen writes JPEG data, which may move a channel of the blue photo slightly.
        int pixel = shown.getPixel(5, 5);
        assertEquals(0, Color.red(pixel), 2);
        assertEquals(0, Color.green(pixel), 2);
        assertEquals(255, Color.blue(pixel), 2);
    }

    @Test
    public void failedCropToastsItsError() throws Exception {
        startMaker();
        // A file that does not exist makes the crop fail; the error in the result intent names the
        // file, and the maker toasts that same message.
        Intent result = pickAndCrop(Uri.fromFile(new File(maker.getCacheDir(), "missing.png")));
        assertTrue(Crop.getError(result).getMessage().contains("missing.png"));
        assertEquals(Crop.getError(result).getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
