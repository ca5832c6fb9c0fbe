/*
 * The static show method starts the award dialog as an activity. The test builds that activity
 * from the started intent, checks the coin text and the loaded ad view, and checks that confirm
 * finishes the activity.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DynWallpaperSettingAwardDialogTest {

    @Test
    public void showsTheCoinsAndTheAdAndConfirmCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DynWallpaperSettingAwardDialog.showDynWallpaperSettingAwardDialog(host, 500);
        // The intent carries the 500 coins to the dialog activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        DynWallpaperSettingAwardDialog dialog =
                Robolectric.buildActivity(DynWallpaperSettingAwardDialog.class, intent).setup().get();

        // The coin amount is shown followed by a fixed suffix.
        assertEquals("500现金豆", ((TextView) dialog.findViewById(R.id.tv_coin_award)).getText().toString());
        ViewGroup adLayout = dialog.findViewById(R.id.fl_coin_award_ad_layout);
        // Once the ad loads, the ad layout holds exactly one child.
        Ui.waitUntil(() -> adLayout.getChildCount() == 1);

        // ButterKnife takes one click per main-loop turn; a click in an earlier test may have left it waiting
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        dialog.findViewById(R.id.tv_coin_award_dialog_confirm).performClick();
        // Confirming finishes the dialog activity.
        assertTrue(dialog.isFinishing());
    }
}
