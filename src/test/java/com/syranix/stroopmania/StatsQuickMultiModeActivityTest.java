/*
 * Opens the multiplayer results screen with counts of correct and wrong answers and three other
 * players' score lines, then checks the ranking, the saved level, the horizontal bar chart and the
 * house banner after a failed ad. The open helper runs setup, so a test can recreate the screen
 * and check that the level is raised only once. The ad's failure arrives through the main looper,
 * so the banner test idles it before looking.
 */
package com.syranix.stroopmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatsQuickMultiModeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ranksThePlayerWithTheOthersAndRaisesTheLevelByTwo() {
        StatsQuickMultiModeActivity activity = open().recreate().get();
        // Lines rank by their three-digit score, highest first: 15, then the player's 9, then 7
        // and 3. The player's 009 matches 12 correct minus 3 incorrect.
        assertEquals(Arrays.asList("015 - Ann", "009 - You", "007 - Cat", "003 - Bob"), Arrays.asList(
                text(activity, R.id.txtFirst), text(activity, R.id.txtSecond),
                text(activity, R.id.txtThird), text(activity, R.id.txtFourth)));
        // From the default 10 this screen adds two, and recreating it must not add them again.
        assertEquals("turning the screen adds nothing", 12, context.getSharedPreferences(PracticeMode.MyPREFERENCES, Context.MODE_PRIVATE)
                .getInt("CURRENT_LEVEL", 10));
    }

    @Test
    public void theBarsShowTotalIncorrectAndCorrect() {
        StatsQuickMultiModeActivity activity = open().get();
        HorizontalBarChart chart = (HorizontalBarChart) ((FrameLayout) activity.findViewById(R.id.myHorizontalChart)).getChildAt(0);
        assertEquals(Arrays.asList("Total", "Incorrect", "Correct"), chart.getData().getXVals());
        float[] byLabel = new float[3];
        // Each value is placed by its x index, so the check does not depend on the order of the
        // entries.
        for (BarEntry bar : chart.getData().getDataSet().getYVals()) {
            byLabel[bar.getXIndex()] = bar.getVal();
        }
        // Total is 12 correct plus 3 incorrect, which gives 15.
        assertEquals("[15.0, 3.0, 12.0]", Arrays.toString(byLabel));
    }

    @Test
    public void aFailedAdShowsAHouseBanner() {
        StatsQuickMultiModeActivity activity = open().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView houseAd = activity.findViewById(R.id.houseAd);
        int banner = context.getResources().getIdentifier(context.getResources().getStringArray(R.array.LARGEBANNER)[0],
                "drawable", context.getPackageName());
        // On the default test screen the house drawable must come from the first name in
        // LARGEBANNER.
        assertEquals(banner, shadowOf(houseAd.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, houseAd.getVisibility());
    }

    private ActivityController<StatsQuickMultiModeActivity> open() {
        // SCORE_PLAYER1 holds the lowest score, so the expected order can only come from sorting.
        Intent intent = new Intent(context, StatsQuickMultiModeActivity.class)
                .putExtra("SCORE_CORRECT", 12)
                .putExtra("SCORE_INCORRECT", 3)
                .putExtra("SCORE_PLAYER1", "003 - Bob")
                .putExtra("SCORE_PLAYER2", "015 - Ann")
                .putExtra("SCORE_PLAYER3", "007 - Cat");
        return Robolectric.buildActivity(StatsQuickMultiModeActivity.class, intent).setup();
    }

    private static String text(StatsQuickMultiModeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
