package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;

/** Stand-in for the image picker's result: the picture's path and its bitmap. */
public class PickResult {
    private final String path;
    private final Bitmap bitmap;

    public PickResult(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
