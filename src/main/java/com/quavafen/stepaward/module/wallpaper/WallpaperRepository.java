package com.quavafen.stepaward.module.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

/** The bitmap chosen for the live wallpaper, and the wallpaper service that shows it. */
public class WallpaperRepository {
    private static final WallpaperRepository INSTANCE = new WallpaperRepository();

    private Bitmap bitmap;
    private Context attached;

    public static WallpaperRepository getInstance() {
        return INSTANCE;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The chosen bitmap, or null when none is chosen. */
    public Bitmap loadBitmap() {
        return bitmap;
    }

    /** Called by the wallpaper service when its wallpaper runs on the home screen. */
    public void attach(Context service) {
        attached = service;
    }

    /** Whether the live wallpaper is set (a service has attached). */
    public boolean isAttached() {
        return attached != null;
    }
}
