/*
 * Opens the practice results screen with hand-built SCORE_GRADE and SCORE_TIME lists, then checks
 * the summary text, the level saved in shared preferences, the two charts, both buttons, and the
 * house banner shown when the ad fails. The open helper grades the first given number of rounds as
 * correct, one grade per time, and runs setup, so a test can recreate the controller to check a
 * turned screen. The level reads as 10 when unset, the base the level assertions count from. The
 * ad's failure is posted to the main looper, so the banner checks idle it first.
 */
package com.syranix.stroopmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.syranix.stroopmania.helper.MyHouseAdsHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsPracticeModeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTimesRaisesTheLevelAndPlaysAgain() {
        // The ten times add up to 23299 ms, which the expected summary shows in whole seconds as
        // T:23.
        StatsPracticeModeActivity activity = open(7, 1999L, 4000L, 2500L, 1000L, 3000L, 5200L, 1500L, 2000L, 1200L, 900L).recreate().get();
        assertEquals("H:5 A:2 L:0 T:23", ((TextView) activity.findViewById(R.id.txtHalt)).getText().toString());
        // Seven correct raises the level from the default 10 to 11; setup running again on
        // recreate must not raise it to 12.
        assertEquals("turning the screen adds nothing", 11, level());

        activity.findViewById(R.id.btnPlayAgain).performClick();
        assertEquals(PracticeMode.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanSevenCorrectKeepTheLevelAndMainMenuCloses() {
        StatsPracticeModeActivity activity = open(6, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L).get();
        // Six correct leaves the level at its default of 10.
        assertEquals(10, level());

        activity.findViewById(R.id.btnMainMenu).performClick();
        // Main menu starts no activity; it only finishes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChartsAreBuiltFromTheScores() {
        StatsPracticeModeActivity activity = open(7, 1999L, 4000L, 2500L, 1000L, 3000L, 5200L, 1500L, 2000L, 1200L, 900L).get();
        PieChart pie = (PieChart) ((FrameLayout) activity.findViewById(R.id.myPieChart)).getChildAt(0);
        assertEquals(Arrays.asList("Correct", "Incorrect"), pie.getData().getXVals());
        List<Entry> slices = pie.getData().getDataSet().getYVals();
        // Slice 0 holds the seven correct rounds and slice 1 the three wrong ones.
        assertEquals(7f, slices.get(0).getVal(), 0f);
        assertEquals(3f, slices.get(1).getVal(), 0f);

        BarChart bars = (BarChart) ((FrameLayout) activity.findViewById(R.id.myBarChart)).getChildAt(0);
        // One bar per round, labelled Q1 to Q10.
        assertEquals(10, bars.getData().getXVals().size());
        assertEquals("Q10", bars.getData().getXVals().get(9));
        // Bars hold whole seconds rounded down: 1999 ms gives 1, and 5200 ms at index 5 gives 5.
        assertEquals(1f, bars.getData().getDataSet().getYVals().get(0).getVal(), 0f);
        assertEquals(5f, bars.getData().getDataSet().getYVals().get(5).getVal(), 0f);
    }

    @Test
    public void aFailedAdShowsAHouseBannerThatOpensTheStore() {
        StatsPracticeModeActivity activity = open(7, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L, 1000L).get();
        // Runs the failure posted by loadAd, which puts up the house banner and hides the ad view.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView houseAd = activity.findViewById(R.id.houseAd);
        View adView = ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0);
        // The default test screen is the 320 by 470 dp case, which theHouseBannerFitsTheScreenSize
        // pairs with LARGEBANNER; the first name in that array is resolved as a drawable id.
        int banner = context.getResources().getIdentifier(context.getResources().getStringArray(R.array.LARGEBANNER)[0],
                "drawable", context.getPackageName());
        assertEquals(banner, shadowOf(houseAd.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, houseAd.getVisibility());
        assertEquals(View.GONE, adView.getVisibility());

        // the ad is asked for again a minute later, and fails again
        houseAd.setImageDrawable(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(houseAd.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(houseAd.getDrawable());

        houseAd.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Tapping the house banner opens a store page through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/"));
    }

    @Test
    public void theHouseBannerFitsTheScreenSize() {
        // Each screen-size qualifier pairs with the array at the same index, and getBanner must
        // return that array's first name.
        String[] screens = {"w200dp-h300dp-mdpi", "w320dp-h470dp-mdpi", "w480dp-h800dp-mdpi", "w800dp-h1280dp-mdpi"};
        int[] banners = {R.array.BANNER, R.array.LARGEBANNER, R.array.FULLBANNER, R.array.LEADERBOARD};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            assertEquals(screens[i], context.getResources().getStringArray(banners[i])[0],
                    new MyHouseAdsHandler().getBanner(context));
        }
    }

    private ActivityController<StatsPracticeModeActivity> open(int correct, Long... times) {
        // The first correct grades are true and the rest false, one grade per time, so both lists
        // have the same length.
        ArrayList<Boolean> grades = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            grades.add(i < correct);
        }
        Intent intent = new Intent(context, StatsPracticeModeActivity.class)
                .putExtra("SCORE_GRADE", grades)
                .putExtra("SCORE_TIME", new ArrayList<>(Arrays.asList(times)));
        return Robolectric.buildActivity(StatsPracticeModeActivity.class, intent).setup();
    }

    private int level() {
        // 10 is what an unset level reads as.
        return context.getSharedPreferences(PracticeMode.MyPREFERENCES, Context.MODE_PRIVATE).getInt("CURRENT_LEVEL", 10);
    }
}
