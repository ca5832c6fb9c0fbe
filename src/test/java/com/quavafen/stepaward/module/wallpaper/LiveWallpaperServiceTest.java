/*
 * Checks that a live wallpaper engine attached for the home screen, not as a preview, registers
 * with WallpaperRepository and paints the bitmap the repository holds. The test puts a red bitmap
 * into the repository singleton and binds the service the way a host would. It attaches through a
 * connection stub that only captures the engine, then runs the main looper. It then reads the
 * engine's surface through a bitmap bound to Robolectric's single canvas, raises visibility by
 * hand and samples two pixels.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void engineOutsidePreviewAttachesAndDrawsTheRepositoryBitmap() throws Exception {
        // A 20×20 red fill, so any pixel inside it differs from the transparent 0 the rest of the
        // screen keeps.
        Bitmap chosen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(Color.RED);
        // Stored before the service is set up, so the bitmap is in place by the time the engine
        // draws.
        WallpaperRepository.getInstance().setBitmap(chosen);

        // The host binds the service and attaches a home-screen (not preview) engine.
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        // onBind with the SERVICE_INTERFACE intent gives the binder a host receives, and
        // asInterface wraps it as the service's AIDL interface.
        IWallpaperService binder = IWallpaperService.Stub.asInterface(
                service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        // A one-element array lets the anonymous connection below store the engine it is handed,
        // since a captured local must stay effectively final.
        IWallpaperEngine[] attached = new IWallpaperEngine[1];
        // Only attachEngine matters here; the other callbacks do nothing. The attach arguments ask
        // for a wallpaper window (false means not a preview) of 320×470, which matches the screen
        // bitmap below.
        binder.attach(new IWallpaperConnection.Stub() {
            @Override public void attachEngine(IWallpaperEngine engine, int displayId) { attached[0] = engine; }
            @Override public void engineShown(IWallpaperEngine engine) { }
            @Override public ParcelFileDescriptor setWallpaper(String name) { return null; }
            @Override public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) { }
            @Override public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) { }
        }, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 320, 470, new Rect(),
                Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // The framework wrapper does its attach work as a message on the main looper, so
        // attachEngine and the repository's attached flag are set only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WallpaperRepository.getInstance().isAttached());

        // Robolectric keeps one canvas per surface: back it with a bitmap to read the frame.
        WallpaperService.Engine engine = ReflectionHelpers.getField(attached[0], "mEngine");
        SurfaceHolder holder = engine.getSurfaceHolder();
        // Sized like the 320×470 window requested in attach.
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas surfaceCanvas = holder.lockCanvas();
        surfaceCanvas.setBitmap(screen);
        // Posting releases this lock before the engine locks the canvas for its own drawing.
        holder.unlockCanvasAndPost(surfaceCanvas);

        // Robolectric's display never reports "on", so the host's visibility call is made directly.
        engine.onVisibilityChanged(true);
        // The assertions expect the bitmap drawn unscaled from the top-left corner: (10,10) lies
        // inside its 20×20 area, and (30,30) lies outside, where the screen stays 0.
        assertEquals(Color.RED, screen.getPixel(10, 10));
        assertEquals(0, screen.getPixel(30, 30));
    }
}
