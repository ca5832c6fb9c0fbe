/*
 * Runs the app against a stub server for a visual check. The server starts once per class and its
 * URL goes into the system property the network layer reads, before MainActivity is built. The
 * test then waits for loading to end, optionally switches tab, and dumps the visible texts and a
 * PNG of the window or the dialog on top of it.
 */
package com.quavafen.stepaward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obraren.tool.network.NetworkHosts;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.testing.Ui;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

/**
 * The start command (README): the stand-in server on this machine with stubs/data, then the app
 * opened as a user opens it. Prints the texts on screen and saves target/screenshots/main.png.
 * -Dstart.tab=N taps the cover away and the tab N.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Shared by the class: started before any test and stopped after all of them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server take any free port; url() then reports the one it got.
        server = StubServer.start(0, new File("stubs/data"));
        // Must be set before the Activity starts, or its first requests would go elsewhere.
        System.setProperty(NetworkHosts.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        // Loading must be hidden first so the screenshot shows content rather than the spinner.
        Ui.waitUntil(() -> loading.getVisibility() != View.VISIBLE);
        MainTabView tabs = activity.findViewById(R.id.main_tablayout);
        // Defaults to 0 when -Dstart.tab is absent or not an integer, so the cover is tapped away
        // and the first tab is clicked.
        int tab = Integer.getInteger("start.tab", 0);
        // A tab index past the last child skips both the cover tap and the tab click.
        if (tab < tabs.getChildCount()) {
            activity.findViewById(R.id.cover_layout).performClick();
            tabs.getChildAt(tab).performClick();
        }
        Ui.waitUntil(() -> true);
        show(activity);
    }

    private static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== on screen: " + Ui.onScreenTexts(root));
        // Only a dialog still showing replaces the window as the screenshot root; a dismissed one
        // is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
            System.out.println("== dialog: " + Ui.onScreenTexts(root));
        }
        // Needs a laid-out root, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // Creates target/screenshots when missing so the stream below can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }
}
