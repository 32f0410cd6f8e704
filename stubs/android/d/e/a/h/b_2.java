package d.e.a.h;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain stand-in for the camera image picker, under the names its callers use: b_2.a(setup) makes
 * the picker, a_5(listener) sets what gets the picture, a(activity) "takes" it. There is no camera
 * here: the picture is a plain image of the setup's size, saved as a JPEG in the app's cache and
 * handed to the listener on the main thread, as the library hands a camera shot.
 */
public class b_2 {
    /** Gets the picked picture. */
    public interface Listener {
        void a(Result result);
    }

    /** b() the picture's path, a() its bitmap. */
    public static class Result {
        private final String path;
        private final Bitmap bitmap;

        Result(String path, Bitmap bitmap) {
            this.path = path;
            this.bitmap = bitmap;
        }

        public String b() {
            return path;
        }

        public Bitmap a() {
            return bitmap;
        }
    }

    private static int shots;
    private final d.e.a.g.a setup;
    private Listener listener;

    private b_2(d.e.a.g.a setup) {
        this.setup = setup;
    }

    public static b_2 a(d.e.a.g.a setup) {
        return new b_2(setup);
    }

    public b_2 a_5(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void a(Activity activity) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(setup.width, 1), Math.max(setup.height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 202, 231));
        File file = new File(activity.getCacheDir(), "camera_" + (++shots) + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Result result = new Result(file.getAbsolutePath(), bitmap);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(result);
            }
        });
    }
}
