package elvevik.nameart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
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

    private GridView openBackgrounds() throws Exception {
        tap(maker, "Photo");
        BackgroundActivity backgrounds = startNext(maker, BackgroundActivity.class);
        GridView grid = backgrounds.findViewById(R.id.gv_backgrounds);
        settle();
        return grid;
    }

    @Test
    public void chosenImageBecomesTheFittedCanvasPhoto() throws Exception {
        startMaker();
        GridView grid = openBackgrounds();
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.text).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.text).getVisibility());
        grid.performItemClick(null, 3, 3); // bg3.png, 120 x 160
        assertTrue(((Activity) grid.getContext()).isFinishing());
        returnToMaker();

        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        int side = maker.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, shown.getHeight());
        assertEquals(side * 120 / 160, shown.getWidth());
    }

    @Test
    public void chosenColourBecomesThePhotosBackground() throws Exception {
        startMaker();
        GridView grid = openBackgrounds();
        tap((Activity) grid.getContext(), "Background color");
        pickRed();
        returnToMaker();
        assertEquals(Color.RED, ((ColorDrawable) photo().getBackground()).getColor());
    }

    private ShadowActivity.IntentForResult pickAndCrop() throws Exception {
        GridView grid = openBackgrounds();
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        return crop;
    }

    @Test
    public void pickedPhotoIsCroppedAndShownFitted() throws Exception {
        startMaker();
        ShadowActivity.IntentForResult crop = pickAndCrop();
        // The crop screen writes a square to the output it was given.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(maker).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        assertEquals(maker.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
    }

    @Test
    public void failedCropToastsItsError() throws Exception {
        startMaker();
        ShadowActivity.IntentForResult crop = pickAndCrop();
        shadowOf(maker).receiveResult(crop.intent, 404,
                new Intent().putExtra("error", new IllegalStateException("Crop failed")));
        assertEquals("Crop failed", ShadowToast.getTextOfLatestToast());
    }
}
