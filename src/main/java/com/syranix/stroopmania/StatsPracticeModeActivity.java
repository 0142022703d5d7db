/*
 * Shows the results screen after a practice round: per-answer correctness and timing lists arrive
 * as serializable intent extras. onCreate derives a count of correct answers, timing summaries in
 * whole seconds, a two-slice correct/incorrect pie chart and a per-question bar chart from those
 * lists. It also raises a stored level counter once per fresh launch. A banner ad is loaded
 * alongside; when loading fails, a local house image is shown instead and a handler retries on a
 * fixed delay. The retry stops on onStop and restarts on onStart until the first ad has loaded.
 */
package com.syranix.stroopmania;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syranix.stroopmania.helper.MyAdHandler;
import com.syranix.stroopmania.helper.MyHouseAdsHandler;

import java.util.ArrayList;

public class StatsPracticeModeActivity extends AppCompatActivity {
    private PieChart mChart;
    private BarChart bChart;
    private Button playAgain, mainMenu;
    private Typeface _BCR, _ERA, _LGO, _LUC;
    /**
     * Slice labels matched by position to the entries built in addData: index 0 is the correct
     * count and index 1 the incorrect count.
     */
    private String[] xData = new String[]{"Correct", "Incorrect"};
    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private ImageView imageView;
    private Context context;
    /**
     * Set only by onAdLoaded; once true, onStart no longer posts an immediate reload, so retries
     * then come only from the failure handler.
     */
    private boolean firstAdReceived = false;
    /**
     * Created while the activity is constructed on the main thread, so the refresh runnable runs
     * there and may touch views.
     */
    private final Handler refreshHandler = new Handler();
    private final Runnable refreshRunnable = new RefreshRunnable();
    /**
     * Multiplied by 1000 when posting, so a failed load is retried after 60000 ms.
     */
    private final int REFRESH_RATE_IN_SECONDS = 60;

    // SHARED PREFERENCES
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file read and written by handleSharedPreferences.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_practice_mode);
        context = this;
        // Called right after setContentView because it looks up adLayout and houseAd in that
        // layout.
        displayAd();

        // TYPEFACE ASSETS
        _ERA = Typeface.createFromAsset(getAssets(), "fonts/eraserregular.ttf");
        _BCR = Typeface.createFromAsset(getAssets(), "fonts/Black_Crayon.ttf");
        _LGO = Typeface.createFromAsset(getAssets(), "fonts/Life_is_goofy.ttf");
        _LUC = Typeface.createFromAsset(getAssets(), "fonts/lucon.ttf");

        // INITIALIZE DEFAULT ARRAY DATA
        ArrayList<Boolean> _SCORE_GRADE = new ArrayList<>();
        ArrayList<Long> _SCORE_TIME = new ArrayList<>();

        // INITIALIZE VALUES FROM BUNDLED INTENT
        _SCORE_GRADE = (ArrayList<Boolean>) getIntent().getSerializableExtra("SCORE_GRADE");
        _SCORE_TIME = (ArrayList<Long>) getIntent().getSerializableExtra("SCORE_TIME");

        // SET UP TOP SCORE TEXT VIEW
        TextView _halt = (TextView) findViewById(R.id.txtHalt);
        _halt.setTypeface(_LUC);
        int correct = GetCorrectCount(_SCORE_GRADE);
        // Every answer not counted as correct is treated as incorrect, e.g. 10 answers with 8
        // correct give 2 incorrect.
        int incorrect = _SCORE_GRADE.size() - correct;
        int score = correct * (100 / _SCORE_GRADE.size());

        // INCREASE CURRENT LEVEL (once: not again when the screen is recreated)
        if (correct >= 7 && savedInstanceState == null) {
            handleSharedPreferences(1);
        }

        // DISPLAY RAW TIME
        String highText = "H:" + (GetHighTime(_SCORE_TIME) / 1000);
        String avgText = " A:" + (GetAverageTime(_SCORE_TIME) / 1000);
        String loText = " L:" + (GetLowTime(_SCORE_TIME) / 1000);
        String totalText = " T:" + (GetTotalTime(_SCORE_TIME) / 1000);

        _halt.setText(highText + avgText + loText + totalText);

        // INITIALIZE BUTTONS
        playAgain = (Button) findViewById(R.id.btnPlayAgain);
        mainMenu = (Button) findViewById(R.id.btnMainMenu);
        playAgain.setTextColor(Color.parseColor("#000000"));
        mainMenu.setTextColor(Color.parseColor("#000000"));

        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.myPieChart);
        FrameLayout barLayout = (FrameLayout) findViewById(R.id.myBarChart);

        // CREATE CHART
        mChart = new PieChart(this);
        bChart = new BarChart(this);

        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);

        // CONFIGURE CHART STYLE
        mChart.setUsePercentValues(true);
        mChart.setDescription("% Correct");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(7);
        mChart.setTransparentCircleRadius(10);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);

        // ADD DATA TO CHART
        addData(correct, incorrect);


        barLayout.addView(bChart);

        // CUSTOMIZE BAR CHART
        // disable drawing shadow bars
        bChart.setDrawBarShadow(false);
        bChart.setDrawValueAboveBar(true);
        bChart.setDescription("time in seconds");

        // The bar count follows the number of graded answers, so the time list must hold at least
        // that many entries.
        setData(_SCORE_GRADE.size(), _SCORE_TIME);

        Log.d("CORRECT COUNT", GetCorrectCount(_SCORE_GRADE) + "");
    }

    private void DisplayTimes(ArrayList<Long> _SCORE_TIME) {
    }

    // RETURN THE COUNT OF WHEN THE ANSWER IS CORRECT
    private int GetCorrectCount(ArrayList<Boolean> _SCORE) {
        int correct = 0;

        for (int x = 0; x < _SCORE.size(); x++) {
            if (_SCORE.get(x)) {
                correct++;
            }
        }

        return correct;
    }

    // HANDLE BUTTON CLICKS
    public void statsOnClick(View view) {
        // Shared click handler for both buttons, chosen by view id.
        switch (view.getId()) {
            case R.id.btnMainMenu:
                finish();
                break;
            case R.id.btnPlayAgain:
                // A fresh practice round is started and this screen finished, so Back from the new
                // round does not return to these stats.
                Intent intent = new Intent(this, PracticeMode.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Starts from 0, so for non-negative times the result is the largest value, e.g. {1200, 3400,
     * 900} gives 3400.
     */
    private long GetHighTime(ArrayList<Long> _TIME) {
        long time = 0;

        for (int x = 0; x < _TIME.size(); x++) {
            if (_TIME.get(x) > time) {
                time = _TIME.get(x);
            }
        }

        return time;
    }

    private long GetLowTime(ArrayList<Long> _TIME) {
        // Seeded with the first element rather than a sentinel, so the list needs at least one
        // entry; {1200, 3400, 900} gives 900.
        long time = _TIME.get(0);

        for (int x = 0; x < _TIME.size(); x++) {
            if (_TIME.get(x) < time) {
                time = _TIME.get(x);
            }
        }

        return time;
    }

    private long GetAverageTime(ArrayList<Long> _TIME) {
        long time = 0;

        for (int x = 0; x < _TIME.size(); x++) {
            time += _TIME.get(x);
        }

        // Long division truncates the mean, e.g. a sum of 5500 over 3 entries gives 1833.
        return time / _TIME.size();
    }

    private long GetTotalTime(ArrayList<Long> _TIME) {
        long time = 0;

        for (int x = 0; x < _TIME.size(); x++) {
            time += _TIME.get(x);
        }

        return time;
    }

    /**
     * Builds a two-slice pie from the two counts and replaces any data the chart already held.
     */
    private void addData(int _CORRECT, int _INCORRECT) {

        // EVALUATION ARRAYS
        ArrayList<Entry> yVals1 = new ArrayList<>();
        // In this chart API an Entry takes the value first and the x index second, tying each
        // count to the label at that index in xData.
        yVals1.add(new Entry(_CORRECT, 0));
        yVals1.add(new Entry(_INCORRECT, 1));

        // LABELS ARRAYS
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // CREATE DATA SET
        PieDataSet dataSet = new PieDataSet(yVals1, "Stats");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // ADD COLORS
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The combined palette is applied in order, so with only two slices just the first two
        // colors of the first template are used.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // INSTANTIATE CHAT DATA AND ADD DATASET TO THE CHART DATA
        PieData data = new PieData(xVals, dataSet);
        // Formats each slice value as a percentage, which pairs with setUsePercentValues in
        // onCreate.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);
        mChart.setData(data);

        mChart.getLegend().setEnabled(false);

        // Passing null clears any highlighted slice before the chart is redrawn.
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Builds one bar per question labelled Q1, Q2 and so on, each showing that answer's time in
     * whole seconds.
     */
    private void setData(int count, ArrayList<Long> _TIME) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < count; i++) {
            // The division happens on the long before conversion to float, so 2500 ms becomes 2.0,
            // not 2.5.
            float val = _TIME.get(i) / 1000;
            yVals1.add(new BarEntry(val, i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add("Q" + (i + 1));
        }

        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < count; i++) {
            float val = _TIME.get(i) / 1000;
            yVals2.add(new BarEntry(val, i));
        }

        BarDataSet set1;

        // Only this set is placed in the chart data; its bars take colors from COLORFUL_COLORS in
        // turn.
        set1 = new BarDataSet(yVals1, "seconds");


        set1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarData data = new BarData(xVals, set1);


        bChart.setData(data);
    }

    // GOOGLE ADS
    private void displayAd() {
        MyAdHandler ad = new MyAdHandler();
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.adLayout);
        adView = ad.prepareAd(this, AD_UNIT_ID);
        adView.setAdListener(new AdListener() {

            // EVENT HANDLER [LOAD CUSTOMER AD]
            @Override
            public void onAdLoaded() {
                // Recording the first success stops onStart from forcing reloads, and the house
                // image is swapped out for the live banner.
                firstAdReceived = true;
                imageView.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                Log.d("Banner Loaded:", "Ad loaded. Custom image hidden!");
            }

            // EVENT HANDLER [HOUSE ADS]
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                try {
                    // GET HOUSE AD
                    MyHouseAdsHandler banner = new MyHouseAdsHandler();
                    // The returned name is resolved as a drawable resource in this package; a name
                    // with no matching resource gives id 0, the drawable lookup then throws, and
                    // the catch leaves the views unchanged.
                    String houseAd = banner.getBanner(context);

                    // LOAD AND DISPLAY IMAGE
                    Log.d("Ad Size:", adView.getAdSize() + "");
                    String bannerName = "drawable/" + houseAd;
                    int imageResource = getResources().getIdentifier(bannerName, null, getPackageName());
                    Drawable res = ResourcesCompat.getDrawable(getResources(), imageResource, null);
                    imageView.setImageDrawable(res);
                    adView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                    // On a network error the house banner is shown but not clickable; other codes
                    // make it clickable again.
                    imageView.setClickable(error != AdRequest.ERROR_CODE_NETWORK_ERROR);

                    // SCHEDULE AD REFRESH
                    refreshHandler.removeCallbacks(refreshRunnable);
                    refreshHandler.postDelayed(refreshRunnable, REFRESH_RATE_IN_SECONDS * 1000);
                    Log.d("Banner Error:", "Ad failed to load with error code " + error);

                } catch (Exception ex) {
                    // FAILED TO LOAD HOUSE AD
                }
            }
        });

        // The view is attached before loadAd so the result can be displayed as soon as the
        // listener reacts.
        layout.addView(adView);
        adView.loadAd(ad.createAdRequest());

        imageView = (ImageView) findViewById(R.id.houseAd);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example-developer"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a queued reload so no ad requests are made while the screen is not visible.
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDestroy() {
        // Releases the ad view, which otherwise keeps running and holds this finished screen.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until an ad has loaded, each return to the foreground triggers an immediate reload
        // instead of waiting for the one-minute delay.
        if (!firstAdReceived) {
            refreshHandler.post(refreshRunnable);
        }
    }

    // AD REFRESH RUNNABLE
    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            MyAdHandler ad = new MyAdHandler();
            adView.loadAd(ad.createAdRequest());
        }
    }

    // CALCULATE PLAYER CURRENT LEVEL
    public void handleSharedPreferences(int POINTS) {
        // Reads the stored level, adds POINTS and writes it back under the same key.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A device with no stored level starts from 10, so the first qualifying round stores 11.
        int LEVEL = sharedpreferences.getInt("CURRENT_LEVEL", 10);
        LEVEL += POINTS;
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("CURRENT_LEVEL", LEVEL);
        // commit writes synchronously before returning, so the new level is on disk by the time
        // the log line runs.
        editor.commit();
        Log.d("Shared Preferences", "" + LEVEL);
    }
}
