/*
 * Resolves the activities that answer the launcher intent, restricted to the app's own package,
 * and starts each one through its full lifecycle with an explicit intent. The decor view is then
 * measured and laid out at a fixed 1080×1920 px, drawn into an ARGB bitmap and saved as a PNG
 * named after the activity class. Native graphics mode is needed so that drawing produces real
 * pixels. The files go to a path relative to the working directory. Each loop pass is independent,
 * so a screen that throws during setup fails the test before any later screens are written.
 */
package me.bakumon.moneykeeper;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: launches every launcher screen of the manifest, as a home
 * screen would, and writes a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launchEveryLauncherScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("me.bakumon.moneykeeper");
        List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // An empty result means no launcher activity was resolved, and then nothing would be
        // drawn.
        assertFalse(screens.isEmpty());
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the folder cannot be made, the stream below throws
        // instead.
        dir.mkdirs();
        for (ResolveInfo info : screens) {
            // Throws ClassCastException if the manifest entry is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The launcher intent is copied so each launch gets its own explicit component and
            // main stays unchanged.
            Activity activity = Robolectric.buildActivity(type, new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            View decor = activity.getWindow().getDecorView();
            // EXACTLY specs force the full size whatever the content asks for; layout must follow
            // measure, or draw would paint an unplaced tree.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // try-with-resources closes the file even if compress throws; two classes with the
            // same simple name would overwrite each other's file.
            try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
