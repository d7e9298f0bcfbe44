/*
 * Starts the app as a home screen would, without naming its first activity. It asks the package
 * manager for the package's launch intent, loads the class that intent names, and runs it visible
 * under Robolectric with native graphics. After about a second of sleeps and main-looper runs, it
 * draws the whole decor view into a bitmap and saves it as a PNG, so the start screen can be
 * viewed outside the test.
 */
package elvevik.nameart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (not a test of a job): resolves the manifest's MAIN/LAUNCHER
 * activity, starts it visible and writes its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the class only as a string, so the class is loaded by that name
        // and checked to be an Activity before it is built.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
        // Fifty rounds of a 20 ms sleep and a looper idle give work posted from other threads time
        // to land before the screen is drawn.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + "; its screen is in target/start.png");
    }
}
