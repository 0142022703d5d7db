/*
 * Shows the results screen after a multiplayer round, taking the player's correct and incorrect
 * counts and three opponent score strings from the launching intent. onCreate ranks the player's
 * net score against the opponents into four text views and adds level points on first creation. It
 * then draws a pie chart of correct versus incorrect answers and a horizontal bar chart of total,
 * incorrect and correct counts. A banner ad is requested at start; when it fails, a house banner
 * is shown and a handler retries the load every 60 seconds while the screen is started.
 */
package com.syranix.stroopmania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatsQuickMultiModeActivity extends Activity {
	private PieChart mChart;
	protected HorizontalBarChart hChart;
    private Typeface tf;
    private Button playAgain, mainMenu;
    private AdView adView;
    private Context context;

    /**
     * Filled from the intent extras in onCreate and read later by determineRanking, addData and
     * setData, so they must be set before any of those run.
     */
    private int correctCount, incorrectCount;
    /**
     * Each opponent string must begin with a number before " - ", as getPlayersScore expects.
     */
    private String p1,p2,p3,p4;
    
    private TextView _FIRST,_SECOND,_THIRD,_FOURTH;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;    
    
    
    /**
     * Pie slice labels in entry-index order: index 0 is the correct slice and index 1 the
     * incorrect slice, matching the x-indexes used in addData.
     */
    private String[] xData = { "Correct", "Incorrect"};
    private Typeface _ERA, _BCR;
    private TextView _SCORE;
    
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    
    /**
     * Becomes true on the first successful banner load, after which onStart no longer posts an
     * immediate reload.
     */
    private boolean firstAdReceived = false;
    /**
     * The handler is created with the activity, so it belongs to that thread's looper and the
     * reload runs there.
     */
    private final Handler refreshHandler = new Handler();
    private final Runnable refreshRunnable = new RefreshRunnable();
    /**
     * Multiplied by 1000 where it is used, because postDelayed takes milliseconds.
     */
    private final int REFRESH_RATE_IN_SECONDS = 60;
    private ImageView imageView;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_multiplayer_mode);
        
        context = this;  
        // Runs after setContentView because displayAd looks up the ad container and house banner
        // views in the inflated layout.
        displayAd();
        
        Bundle extras = getIntent().getExtras();
        correctCount = extras.getInt("SCORE_CORRECT");
        incorrectCount = extras.getInt("SCORE_INCORRECT");
        p1 = extras.getString("SCORE_PLAYER1");
        p2 = extras.getString("SCORE_PLAYER2");
        p3 = extras.getString("SCORE_PLAYER3");
        
        Log.d("BUNDLE", "p1:"+ p1 + " p2:" + p2 + " p3:" + p3);

        // savedInstanceState is null only on a fresh start, so a recreated screen shows the
        // ranking without adding points again.
        determineRanking(savedInstanceState == null);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        playAgain = (Button) findViewById(R.id.btnPlayAgain);
        mainMenu = (Button) findViewById(R.id.btnMainMenu);
        
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.myPieChart);
        FrameLayout horizontalLayout = (FrameLayout) findViewById(R.id.myHorizontalChart);
        
        mChart = new PieChart(this);
        hChart = new HorizontalBarChart(this);
       
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        
        // Slices show their share of the total, e.g. 6 correct and 2 incorrect display as 75% and
        // 25%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("% Correct");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(7);
        mChart.setTransparentCircleRadius(10);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);

        // Needs mChart already created and attached, since addData sets its data and redraws it.
        addData(correctCount,incorrectCount);
        
        horizontalLayout.addView(hChart);
       
        hChart.setDrawBarShadow(false);
        hChart.setDrawValueAboveBar(true);
        hChart.setPinchZoom(false);
        hChart.setDescription("time in seconds");
        hChart.setScaleEnabled(false);
        hChart.getAxisLeft().setTextColor(Color.WHITE);
        hChart.getAxisRight().setTextColor(Color.WHITE);
        hChart.getXAxis().setTextColor(Color.WHITE);
        hChart.getLegend().setTextColor(Color.WHITE);
        
        XAxis xl = hChart.getXAxis();
        xl.setPosition(XAxisPosition.BOTTOM);
        xl.setTypeface(tf);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(0.3f);

        YAxis yl = hChart.getAxisLeft();
        yl.setTypeface(tf);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        yl.setGridLineWidth(0.3f);
        // Both axes start at zero, so bar lengths stay proportional to the counts.
        yl.setAxisMinValue(0f);

        YAxis yr = hChart.getAxisRight();
        yr.setTypeface(tf);
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setAxisMinValue(0f);

        // Fills the bar chart from the count fields read in onCreate.
        setData(0, 0f);

       

    }
    
    public void statsOnClick(View view){
    	

        // Main menu just finishes this screen; play again starts PracticeMode and also finishes
        // this screen, so Back from there skips these results.
        switch(view.getId()){
	        case R.id.btnMainMenu:
	        	this.finish();
	        	break;	
        	case R.id.btnPlayAgain:
        		Intent intent = new Intent(this, PracticeMode.class);
        		startActivity(intent);
        		this.finish();
        		break;
        }
    
    }
    
    /**
     * Reads the number before the first " - ", e.g. "007 - Bob" gives 7 and "-05 - You" gives -5; a
     * string without a leading number makes parseInt throw NumberFormatException.
     */
    private int getPlayersScore(String score){
		String[] getScore = score.split(" - ");
		int result = Integer.parseInt(getScore[0].trim());
		return result;
		
	}
    
    /**
     * Builds the four-entry list of the player plus three opponents, sorts it, and writes it into
     * the four rank views. Any opponent string that is null or lacks a leading number stops this
     * method with an exception before any text is set.
     */
    private void determineRanking(boolean firstCreate){
    	// The player's net score is zero-padded to three digits like the others, e.g. 12 correct
    	// and 3 incorrect give "009 - You"; scores are ranked by number, so -5 ("-05") ranks below 3.
    	String userScore = String.format("%03d", (correctCount - incorrectCount)) + " - You";
    	List<String> list=new ArrayList<String>();
    	list.add(userScore);
    	list.add(p1);
    	list.add(p2);
    	list.add(p3);
    	
    	// The greatest score comes first (equal scores in reverse string order), so list index 0 is
    	// the top rank shown in _FIRST.
    	Collections.sort(list, new Comparator<String>() {
    	    public int compare(String a, String b) {
    	        int byScore = Integer.compare(getPlayersScore(b), getPlayersScore(a));
    	        // Tie example: "005 - You" and "005 - Ann" have equal scores, and "005 - You" is
    	        // greater as a string, so it is placed ahead.
    	        return byScore != 0 ? byScore : b.compareTo(a);
    	    }
    	});
    	int j = list.size(); 
    	for (int i=0; i<j; i++){
    		Log.d("ARRAY LOOP", ""+ list.get(i) + " : " + i);
    	}
    	
    	_FIRST = (TextView) findViewById(R.id.txtFirst);
    	_SECOND = (TextView) findViewById(R.id.txtSecond);
    	_THIRD = (TextView) findViewById(R.id.txtThird);
    	_FOURTH = (TextView) findViewById(R.id.txtFourth);
    	
    	// The list always holds exactly four entries, so indexes 0 to 3 exist.
    	String first = list.get(0).toString();
    	String second = list.get(1).toString();
    

    	_FIRST.setText(first);
    	_SECOND.setText(second);
    	_THIRD.setText(list.get(2).toString());
    	_FOURTH.setText(list.get(3).toString());
    	
    	//add 2 points to the stored level, once: not again when the screen is recreated
    	if (firstCreate) {
    	    handleSharedPreferences(2);
    	}
    	
    }
    
    /**
     * Builds a two-slice pie from the given counts at x-indexes 0 and 1. Several library palettes
     * are joined into one color list; slice i takes color i, so only the first two colors appear.
     */
    private void addData(int correct, int incorrect) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        yVals1.add(new Entry(correct, 0));
        yVals1.add(new Entry(incorrect, 1));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);


        PieDataSet dataSet = new PieDataSet(yVals1, "Stats");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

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

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);


        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        // Clears any selected slice before the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();
    }
    /**
     * Bars are placed by x-index against xVals: Total at 0, Incorrect at 1, Correct at 2. For
     * example, 7 correct and 3 incorrect give bars of 10, 3 and 7.
     */
    private void setData(int count, float range) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        
        xVals.add("Total");
        xVals.add("Incorrect");
        xVals.add("Correct");
        
        yVals1.add(new BarEntry(correctCount, 2));
        yVals1.add(new BarEntry(incorrectCount, 1));
        yVals1.add(new BarEntry(correctCount+incorrectCount,0));

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setColors(ColorTemplate.PASTEL_COLORS);
        BarData data = new BarData(xVals, set1);
        Legend l = hChart.getLegend();

        l.setPosition(LegendPosition.BELOW_CHART_LEFT);
        l.setTextColor(Color.WHITE);

        hChart.setData(data);
    }
    
    /**
     * Creates the banner through MyAdHandler, adds it to the ad container and starts the first
     * load. The listener switches between the banner and the house image; the house image opens a
     * store page when tapped.
     */
    private void displayAd(){
        MyAdHandler ad = new MyAdHandler();
        LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
        
        adView = ad.prepareAd(this,AD_UNIT_ID);    
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Hides the house image shown after any earlier failure so only the real banner is
                // visible.
                firstAdReceived = true;
                imageView.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                Log.d("Banner Loaded:", "Ad loaded. Custom image hidden!");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                MyHouseAdsHandler banner = new MyHouseAdsHandler();
                // The banner name from MyHouseAdsHandler is resolved as a drawable resource name
                // in this package through getIdentifier.
                String randomBanner = banner.getBanner(context);
                String uri = "drawable/" + randomBanner;
                int imageResource = getResources().getIdentifier(uri, null, getPackageName());
                Drawable res = getResources().getDrawable(imageResource);
                imageView.setImageDrawable(res);
                adView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // On a network error the house banner is not clickable, so tapping it does not try
                // to open the store link; a later failure of another kind makes it clickable again.
                imageView.setClickable(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR);
                // Removing before posting keeps at most one retry pending, and the retry runs 60
                // seconds after this failure.
                refreshHandler.removeCallbacks(refreshRunnable);
                refreshHandler.postDelayed(refreshRunnable, REFRESH_RATE_IN_SECONDS * 1000);
                Log.d("Banner Error:", "Ad failed to load with error code " + errorCode);
            }
        });
            
        layout.addView(adView);         
        adView.loadAd(ad.createAdRequest());
        imageView = (ImageView) findViewById(R.id.houseAd);
        // Opens the store page with an ACTION_VIEW intent, so whichever app handles the link
        // receives it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sample-studio"));
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void onStop(){
        super.onStop();
        // Stops the retry loop while the screen is not visible; onStart resumes it if no banner
        // has loaded yet.
        refreshHandler.removeCallbacks(refreshRunnable);  
    }
    
    @Override
    public void onDestroy(){
        // Releases the ad view, which otherwise keeps running and holds this finished screen.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Until a banner has loaded, each start requests one at once; after a load, only a later
        // failure schedules a retry.
        if (!firstAdReceived){
            refreshHandler.post(refreshRunnable);
        }  
    }  
    
    /**
     * Each run sends a new ad request. Its result reaches the listener in displayAd, whose failure
     * branch posts this runnable again, so retries repeat every 60 seconds until a load succeeds
     * or onStop removes them.
     */
    private class RefreshRunnable implements Runnable{
        public void run(){
            MyAdHandler ad = new MyAdHandler();
            adView.loadAd(ad.createAdRequest());
        }
    }
    
    /**
     * Adds points to the stored CURRENT_LEVEL value, which starts from 10 when nothing is stored.
     * With nothing stored and 2 points, it saves 12. commit writes the value synchronously on the
     * calling thread before the log line runs.
     */
    public void handleSharedPreferences(int points){
    	
    	sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    	int level = sharedpreferences.getInt("CURRENT_LEVEL", 10);
    	level += points;
    	SharedPreferences.Editor editor = sharedpreferences.edit();
    	editor.putInt("CURRENT_LEVEL", level);
    	editor.commit();
    	Log.d("Shared Preferences", ""+ level);
    	
    }

}
