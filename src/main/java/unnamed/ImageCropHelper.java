package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Hands a square crop of an image to the platform's crop activity and reads its result back. The
 * result comes to the starting activity with request code 6709.
 */
public class ImageCropHelper {
    private static final int REQUEST_CROP = 6709;
    private static final String EXTRA_ERROR = "error";

    private final Uri source;
    private final Uri output;

    private ImageCropHelper(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    public static ImageCropHelper of(Uri source, Uri output) {
        return new ImageCropHelper(source, output);
    }

    /**
     * The crop is always square, to fit the square canvas.
     */
    public ImageCropHelper options() {
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutputUri(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * The error of a failed crop, which comes back with result code 404.
     */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
