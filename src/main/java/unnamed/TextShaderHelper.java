/*
 * Applies fills to an EditText's text paint, either a linear gradient between two colors or a
 * tiled bitmap, and loadAssetBitmap decodes a bitmap from the app's assets for that use. Each
 * setter replaces whatever shader the paint held.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public class TextShaderHelper {
    private Context context;

    public TextShaderHelper(Context context) {
        this.context = context;
    }

    public Bitmap loadAssetBitmap(String path) {
        Bitmap bitmap= null;
        try {
            InputStream is = context.getAssets().open(path);
            // decodeStream returns null for data it cannot decode, so null can come back without
            // an exception.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e1) {
            // an unreadable asset yields null
        }

        return bitmap;
    }

    public void setLinearGradient(EditText v, float x1, float y1, float x2, float y2, int startColor, int endColor, Shader.TileMode tileMode) {

        // The colors run from (x1, y1) to (x2, y2); tileMode decides what is drawn beyond that
        // segment.
        LinearGradient gradient = new LinearGradient(x1, y1, x2, y2,
                startColor, endColor, tileMode);

        v.getPaint().setShader(gradient);
    }

    public void setBitmapShader(EditText v, Bitmap bitmap,Shader.TileMode tileModeX, Shader.TileMode tileModeY) {
        BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
        v.getPaint().setShader(shader);
    }
}
