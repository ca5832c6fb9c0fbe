package com.quavafen.stepaward.business.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeafLoadingViewTest {

    @Test
    public void leavesStartAtTheHeaderAndEndLeftOfIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LeafLoadingView view = new LeafLoadingView(activity, null);
        view.layout(0, 0, 300, 300);
        Thread.sleep(5); // a leaf is drawn once its start time has passed

        // Header 60 px centred at (150, 150); leaf 16 px, drawn 9 px (9 dp at mdpi) from its path point.
        view.setProgress(0);
        for (float[] centre : leafCentres(view)) {
            assertArrayEquals(new float[]{150 - 30 + 9 + 8, 150 - 45 + 9 + 8}, centre, 0.01f);
        }
        view.setProgress(100);
        for (float[] centre : leafCentres(view)) {
            assertArrayEquals(new float[]{150 - 90 + 9 + 8, 150 - 45 + 9 + 8}, centre, 0.01f);
        }
    }

    /** Where the view draws the centre of each leaf (leaves are the bitmaps drawn through a matrix). */
    private static List<float[]> leafCentres(LeafLoadingView view) {
        List<float[]> centres = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                matrix.mapPoints(centre);
                centres.add(centre);
            }
        });
        assertEquals(5, centres.size());
        return centres;
    }
}
