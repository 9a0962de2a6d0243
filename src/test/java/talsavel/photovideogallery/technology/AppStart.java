package talsavel.photovideogallery.technology;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a phone would, not a test that `mvn test` picks up.
 * `mvn test -Dtest=AppStart` grants the storage permissions, registers the media store stand-in,
 * launches the launcher activity and each activity the front one starts, prints the front activity's
 * class and saves target/screenshot.png. Optional: -Dmedia=FOLDER copies that folder into external
 * storage first; -Danswer=TEXT types that security answer on the first-run screen and presses its
 * button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone's media store, which the app asks to delete and update rows.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String media = System.getProperty("media");
        if (media != null) {
            File from = new File(media);
            copy(from, new File(Environment.getExternalStorageDirectory(), from.getName()));
        }
        String answer = System.getProperty("answer");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        for (int i = 0; i < 10 && next != null && next.getComponent() != null; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null && answer != null && front.findViewById(R.id.set_security) != null) {
                ((TextView) front.findViewById(R.id.security_ans)).setText(answer);
                front.findViewById(R.id.set_security).performClick();
                answer = null;
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        System.out.println("Front activity: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
