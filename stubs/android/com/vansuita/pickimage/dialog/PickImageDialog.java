package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain stand-in for the camera image picker: build(setup) makes the picker, setOnPickResult(listener)
 * sets what gets the picture, show(activity) "takes" it. There is no camera here: the picture is a
 * plain image of the setup's size, saved as a JPEG in the app's cache and handed to the listener on
 * the main thread, as the library hands a camera shot.
 */
public class PickImageDialog {
    private static int shots;
    private final PickSetup setup;
    private IPickResult listener;

    private PickImageDialog(PickSetup setup) {
        this.setup = setup;
    }

    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog(setup);
    }

    public PickImageDialog setOnPickResult(IPickResult listener) {
        this.listener = listener;
        return this;
    }

    public void show(Activity activity) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(setup.width, 1), Math.max(setup.height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 202, 231));
        File file = new File(activity.getCacheDir(), "camera_" + (++shots) + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PickResult result = new PickResult(file.getAbsolutePath(), bitmap);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPickResult(result);
            }
        });
    }
}
