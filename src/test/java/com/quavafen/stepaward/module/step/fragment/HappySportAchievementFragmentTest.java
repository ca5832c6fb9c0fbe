/*
 * Tests of the achievement page as the only tab. The page turns the day's steps into calories,
 * marks the medal grid, and shows a medal dialog only for a tier above the one stored under
 * STEP_NUMBER_THRESHOLD, then stores that new tier. open builds the activity and waits until the
 * page shows the expected calories. medalDialogs collects the text of every medal dialog shown,
 * assertReached checks the grid icons, and serverSteps writes today's steps into the stub user.
 */
package com.quavafen.stepaward.module.step.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;
import com.youbale.stepcounter.utils.StepUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;
import unnamed.MedalReceiveDialog;

@RunWith(RobolectricTestRunner.class)
public class HappySportAchievementFragmentTest {
    private static final String TABS = "[{\"title\":\"成就\",\"type\":\"HappySportAchievementFragment\"}]";

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the main screen with the page as its tab, once the page shows the server's steps as calories. */
    private HappySportAchievementFragment open(ActivityController<MainActivity> controller, String calories) {
        FragmentActivity activity = controller.setup().get();
        // page returns null until the fragment has been added, and the wait tolerates that.
        Ui.waitUntil(() -> page(activity) != null && calories.equals(page(activity).mTvCurrentCalories.getText().toString()));
        return page(activity);
    }

    private static HappySportAchievementFragment page(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HappySportAchievementFragment) {
                return (HappySportAchievementFragment) f;
            }
        }
        return null;
    }

    @Test
    public void serverStepsGiveCaloriesMedalsAndTheMedalDialogOnce() throws Exception {
        server = TestServer.start(TABS);
        // The expected texts in these tests (3500 steps to "175", 500 steps to "25") both fit
        // steps divided by 20.
        serverSteps(3500);
        HappySportAchievementFragment page = open(Robolectric.buildActivity(MainActivity.class), "175");
        // 3500 steps reaches both the 1000 and 3000 tiers, but only one dialog is shown, for the
        // 3000 tier.
        assertEquals(List.of("恭喜获得「3000步」勋章"), medalDialogs());
        assertReached(page.mRvSportAchievementStep, 2);
        assertReached(page.mRvSportAchievementCalories, 2);
        // The highest reached tier is stored, 3000 here.
        assertEquals(3000, SpUtils.getInt("STEP_NUMBER_THRESHOLD", 0));

        // A second screen with the same steps finds 3000 already stored and shows no new dialog.
        open(Robolectric.buildActivity(MainActivity.class), "175");
        assertEquals(1, medalDialogs().size());
    }

    @Test
    public void aDialogForEachNewTierOnly() throws Exception {
        server = TestServer.start(TABS);
        HappySportAchievementFragment page = open(Robolectric.buildActivity(MainActivity.class), "0");
        // Pairs of steps and the expected new tier, where 0 means no new dialog. Counts just below
        // each tier, 90000 past the last tier, and the drop back to 500 must show nothing.
        int[][] stepsAndTier = {{999, 0}, {1000, 1000}, {2999, 0}, {3000, 3000}, {5999, 0}, {6000, 6000},
                {9999, 0}, {10000, 10000}, {14999, 0}, {15000, 15000}, {19999, 0}, {20000, 20000}, {90000, 0}, {500, 0}};
        for (int[] c : stepsAndTier) {
            int before = medalDialogs().size();
            // Feeds the count directly, as if it had come from the server.
            page.onStepNumFromNet(c[0]);
            List<String> dialogs = medalDialogs();
            if (c[1] == 0) {
                assertEquals(c[0] + " steps", before, dialogs.size());
            } else {
                assertEquals(c[0] + " steps", "恭喜获得「" + c[1] + "步」勋章", dialogs.get(dialogs.size() - 1));
            }
        }
        // The stored tier stays at 20000 even after the steps drop to 500.
        assertEquals(20000, SpUtils.getInt("STEP_NUMBER_THRESHOLD", 0));
        assertEquals("25", page.mTvCurrentCalories.getText().toString());
        // After the 20000 tier, all six cells show the reached medal.
        assertReached(page.mRvSportAchievementStep, 6);
    }

    @Test
    public void stepsCountedHereShowAsTheFirstPageOpensWhileTheServerFails() throws Exception {
        server = TestServer.start(TABS);
        // Every step fetch fails, so the page has only the locally saved count.
        server.route("tool-step-service/api/iosStep/getUserStep", (user, params) -> {
            throw new StubServer.Refusal(500, "no steps");
        });
        // Saved before the activity opens, so the first page can show 3500 without the server.
        new StepUtils(RuntimeEnvironment.getApplication()).saveStepNum(3500);
        open(Robolectric.buildActivity(MainActivity.class), "175");
        assertEquals(List.of("恭喜获得「3000步」勋章"), medalDialogs());
    }

    /** The texts of the medal dialogs shown so far. */
    private static List<String> medalDialogs() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MedalReceiveDialog) {
                // Takes the first shown text in the dialog's view tree.
                texts.add(Ui.shownTexts(d.getWindow().getDecorView()).get(0));
            }
        }
        return texts;
    }

    /** The first `reached` cells of the grid show the reached medal, the others the locked one. */
    private static void assertReached(RecyclerView grid, int reached) {
        // Waits until the grid has laid out all six cells, so each position has a view.
        Ui.waitUntil(() -> grid.getChildCount() == 6);
        for (int i = 0; i < 6; i++) {
            ImageView icon = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_medal);
            // Compares the resource id each icon's drawable was created from.
            assertEquals("cell " + i, i < reached ? R.drawable.ic_medal_reached : R.drawable.ic_medal_locked,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    private void serverSteps(int steps) {
        Application app = RuntimeEnvironment.getApplication();
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject user = server.user(id == null || id.isEmpty() ? "unknown" : id);
        // Replaces the user's steps with a single entry for today in the default zone.
        JSONObject days = new JSONObject();
        days.put(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), steps);
        user.put("steps", days);
    }
}
