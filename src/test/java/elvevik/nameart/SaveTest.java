/*
 * Robolectric tests of the maker screen's Save action, built on the AppTestBase helpers. One test
 * checks that without storage permission, Save only asks for permission: no image lands in the
 * "Design Name Art" folder and no explicit activity is started. The other grants write permission
 * and installs a minimal media store provider. It then saves a canvas holding text and checks the
 * PNG's name, size and pixels, the media store insert, the recorded path, and the preview list
 * that opens afterwards.
 */
package elvevik.nameart;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

import elvevik.nameart.activities.PreviewActivity;
import unnamed.AppStrings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveTest extends AppTestBase {

    /**
     * Resolved against Robolectric's external storage root when the test instance is built; both
     * tests read it after tapping Save.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Design Name Art");

    @Test
    public void withoutPermissionSaveOnlyAsksForIt() {
        startMaker();
        tap(maker, "Save");
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(maker).getLastRequestedPermission().requestedPermissions);
        // Without a save the folder may not exist at all, so its listing is only checked when it
        // does.
        assertTrue(!folder.exists() || folder.list().length == 0);
        // Drains every queued start; the permission request intents carry no component, so a
        // non-null component would mean the preview was opened.
        for (Intent next; (next = shadowOf(maker).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent()); // permission requests only, no preview
        }
    }

    @Test
    public void saveWritesTheCanvasRegistersItAndPreviewsIt() {
        // Only write permission is granted here; the other test shows that without it, Save
        // requests read permission instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The media store as it is for an app with legacy storage: it takes the "_data" path.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            // insert hands the URI back so the save code gets a non-null result, while query
            // returns null since nothing is read back.
            public Uri insert(Uri uri, ContentValues values) { return uri; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        startMaker();
        addText("Anna");
        tap(maker, "Save");

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be "Image-", eight digits, an underscore, six digits and ".png".
        assertTrue(saved[0].getName().matches("Image-\\d{8}_\\d{6}\\.png"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image is square, with the screen width as its side.
        int side = maker.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, image.getWidth());
        assertEquals(side, image.getHeight());
        // Pixel (1, 1) lies in the white background corner, away from the text.
        assertEquals(Color.WHITE, image.getPixel(1, 1));
        assertEquals(0, countPixels(image, Color.RED)); // the item's frame is left out
        // The first insert the shadow resolver recorded must carry the file's name as its title.
        assertEquals(saved[0].getName(), shadowOf(maker.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.TITLE));
        assertEquals(saved[0].getAbsolutePath(), AppStrings.savedImagePath);

        // startNext launches the activity whose intent Save queued.
        PreviewActivity preview = startNext(maker, PreviewActivity.class);
        ListView list = preview.findViewById(R.id.list_saved);
        ImageView shown = (ImageView) list.getChildAt(0);
        // The first row of the preview list shows the saved bitmap at full width.
        assertEquals(side, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }
}
