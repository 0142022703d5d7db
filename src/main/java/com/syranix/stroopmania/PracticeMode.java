/*
 * Runs a ten-round color-word quiz screen. Each round, startGame loads a question item for the
 * saved level, shuffles which color fills the background, which color paints the word and which
 * word is shown, then starts a stopwatch driven by a Handler runnable. buttonOnClick stops the
 * clock, records the time and whether the chosen label matched the answer in two parallel lists,
 * and either starts the next round or hands both lists to the stats screen. The current round's
 * display, answer, counter, clock and stats are saved to and restored from the instance Bundle,
 * with the stats stored as Gson JSON.
 */
package com.syranix.stroopmania;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syranix.stroopmania.helper.MyDBHandler;
import com.syranix.stroopmania.helper.ObjectGame;
import com.syranix.stroopmania.helper.ObjectStats;

import java.util.ArrayList;
import java.util.Collections;

public class PracticeMode extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs" ;

    private Typeface _OSP;
    private Typeface _FFF;
    private Typeface _HEL;
    private Typeface _MAO;
    private Typeface _CRA;
    private Typeface _ERA;
    private Typeface _BCR;
    private Typeface _LGO;
    private RelativeLayout background;
    private TextView text;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private TextView question;

    /**
     * Wall-clock base for the stopwatch; elapsedTime is measured as now minus this value.
     */
    private long startTime = 0L;
    private Handler mHandler = new Handler();
    private long elapsedTime;
    private long secs, mins, hrs, msecs;
    /**
     * When true, the next startClick resumes from elapsedTime instead of restarting at zero.
     */
    private boolean stopped = false;
    private String minutes, seconds, milliseconds, hours;
    private int CALCTIME;
    /**
     * Milliseconds between stopwatch ticks, so the display updates about ten times a second.
     */
    private final int REFRESH_RATE = 100;
    SharedPreferences sharedpreferences;
    private long _ETIME;
    private ObjectStats gameStats = new ObjectStats();
    private int _COUNTER = 0;
    private ObjectGame gameItem;
    /**
     * Parallel per-round lists: entry i of each holds the correctness and the milliseconds for the
     * i-th answer.
     */
    private ArrayList<Boolean> _SCORE_GRADE = new ArrayList<Boolean>();
    private ArrayList<Long> _SCORE_TIME = new ArrayList<Long>();

    /**
     * Hex strings and word currently on screen, kept so onSaveInstanceState can redraw the same
     * round without reshuffling.
     */
    private String _BACKGROUND, _TEXT, _TEXTCOLOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_mode);
        _OSP = Typeface.createFromAsset(getAssets(), "fonts/OSP_DIN.ttf");
        _FFF = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
        _HEL = Typeface.createFromAsset(getAssets(), "fonts/helsinki.ttf");
        _MAO = Typeface.createFromAsset(getAssets(), "fonts/MaidenOrange.ttf");
        _CRA = Typeface.createFromAsset(getAssets(), "fonts/dk_cool_crayon.ttf");
        _ERA = Typeface.createFromAsset(getAssets(), "fonts/eraserregular.ttf");
        _BCR = Typeface.createFromAsset(getAssets(), "fonts/Black_Crayon.ttf");
        _LGO = Typeface.createFromAsset(getAssets(), "fonts/Life_is_goofy.ttf");

        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
        question = (TextView) findViewById(R.id.txtQuestion);
        question.setTypeface(_LGO);
        background = (RelativeLayout) findViewById(R.id.rlayoutbackground);
        text = (TextView) findViewById(R.id.txtWord);
        text.setTypeface(_HEL);
        btn1 = (Button) findViewById(R.id.btnChoice1);
        btn2 = (Button) findViewById(R.id.btnChoice2);
        btn3 = (Button) findViewById(R.id.btnChoice3);
        btn4 = (Button) findViewById(R.id.btnChoice4);
        btn1.setTypeface(_LGO);
        btn2.setTypeface(_LGO);
        btn3.setTypeface(_LGO);
        btn4.setTypeface(_LGO);
        btn1.setTextColor(Color.parseColor("#000000"));
        btn2.setTextColor(Color.parseColor("#000000"));
        btn3.setTextColor(Color.parseColor("#000000"));
        btn4.setTextColor(Color.parseColor("#000000"));

        // A non-null Bundle means the screen is being recreated, so the saved round is redrawn
        // instead of drawing a new item.
        if (savedInstanceState != null) {
            gameItem = new ObjectGame();
            _COUNTER = savedInstanceState.getInt("SAVE_COUNTER");
            Gson gson = new Gson();
            // This local shadows the field; only its two lists are copied into the score fields.
            ObjectStats gameStats = gson.fromJson(savedInstanceState.getString("GAMESTATOBJECT"), ObjectStats.class);
            _SCORE_TIME = gameStats.getPickTime();
            _SCORE_GRADE = gameStats.getIsCorrect();
            gameItem.setQuestion(savedInstanceState.getString("QUESTION"));
            _BACKGROUND = savedInstanceState.getString("BACKGROUND");
            _TEXTCOLOR = savedInstanceState.getString("TEXTCOLOR");
            _TEXT = savedInstanceState.getString("TEXT");
            question.setText(gameItem.getQuestion());
            gameItem.setAnswer(savedInstanceState.getString("ANSWER"));
            btn1.setText(savedInstanceState.getString("CHOICE1"));
            btn2.setText(savedInstanceState.getString("CHOICE2"));
            btn3.setText(savedInstanceState.getString("CHOICE3"));
            btn4.setText(savedInstanceState.getString("CHOICE4"));
            background.setBackgroundColor(Color.parseColor(_BACKGROUND));
            text.setTextColor(Color.parseColor(_TEXTCOLOR));
            text.setText(_TEXT);
            elapsedTime = savedInstanceState.getLong("ETIME");
            // Setting stopped before startClick makes the clock continue from the saved
            // elapsedTime, then the flag is cleared so the next round starts from zero.
            stopped = true;
            startClick();
            stopped = false;
        } else {
            startGame();
        }
    }

    //Start Click
    public void startClick() {
        // Resuming backdates startTime by the time already counted, e.g. 4200 ms elapsed makes the
        // display continue from 00:00:04.
        if (stopped) {
            startTime = System.currentTimeMillis() - elapsedTime;
        } else {
            startTime = System.currentTimeMillis();
        }
        // Removing any pending tick first keeps only one runnable loop alive when startClick is
        // called repeatedly.
        mHandler.removeCallbacks(startTimer);
        mHandler.postDelayed(startTimer, 0);
    }

    //Stop Click
    public void stopClick() {
        mHandler.removeCallbacks(startTimer);
        stopped = true;
    }

    //Reset Click
    public void resetClick() {
        // Clearing stopped means the next startClick begins a fresh count instead of resuming.
        stopped = false;
        ((TextView) findViewById(R.id.txtTimer)).setText("00:00:00");
        ((TextView) findViewById(R.id.txtTimer)).setTypeface(_LGO);
    }

    //Updates the timer in the screen
    private void updateTimer(float time) {
        // Each unit is taken from the full millisecond count and then reduced modulo its range;
        // e.g. 3725000 ms gives 3725 s, 62 min and 1 h, shown as 01:02:05.
        secs = (long) (time / 1000);
        mins = (long) ((time / 1000) / 60);
        hrs = (long) (((time / 1000) / 60) / 60);

        secs = secs % 60;
        seconds = String.valueOf(secs);
        // Zero and single digits are padded to two characters so every field reads as two digits.
        if (secs == 0) {
            seconds = "00";
        }
        if (secs < 10 && secs > 0) {
            seconds = "0" + seconds;
        }

        mins = mins % 60;
        minutes = String.valueOf(mins);
        if (mins == 0) {
            minutes = "00";
        }
        if (mins < 10 && mins > 0) {
            minutes = "0" + minutes;
        }

        hours = String.valueOf(hrs);
        if (hrs == 0) {
            hours = "00";
        }
        if (hrs < 10 && hrs > 0) {
            hours = "0" + hours;
        }

        milliseconds = String.valueOf((long) time);
        if (milliseconds.length() == 2) {
            milliseconds = "0" + milliseconds;
        }
        if (milliseconds.length() <= 1) {
            milliseconds = "00";
        }
        ((TextView) findViewById(R.id.txtTimer)).setText(hours + ":" + minutes + ":"
                + seconds);
        ((TextView) findViewById(R.id.txtTimer)).setTypeface(_LGO);
        // Rebuilds whole milliseconds from the displayed fields, so 01:02:05 yields (3600 + 120 +
        // 5) * 1000 = 3725000.
        CALCTIME = (Integer.parseInt(hours) * 60 * 60 + Integer.parseInt(minutes) * 60 + Integer.parseInt(seconds)) * 1000;
    }

    private Runnable startTimer = new Runnable() {
        public void run() {
            // The elapsed time is refreshed only on each tick, so it can trail the real time by up
            // to REFRESH_RATE ms.
            elapsedTime = System.currentTimeMillis() - startTime;
            updateTimer(elapsedTime);
            // Reposts itself every REFRESH_RATE ms until stopClick or onDestroy removes it.
            mHandler.postDelayed(this, REFRESH_RATE);
        }
    };

    //Every time user pick a Button
    public void buttonOnClick(View v) {
        // The clock is stopped before elapsedTime is read so no further tick changes the recorded
        // time.
        stopClick();
        resetClick();
        // The time is added before CheckIfCorrect adds the grade, keeping both lists the same
        // length for each round.
        _SCORE_TIME.add(elapsedTime);
        switch (v.getId()) {
            case R.id.btnChoice1:
                CheckIfCorrect(btn1.getText().toString());
                break;
            case R.id.btnChoice2:
                CheckIfCorrect(btn2.getText().toString());
                break;
            case R.id.btnChoice3:
                CheckIfCorrect(btn3.getText().toString());
                break;
            case R.id.btnChoice4:
                CheckIfCorrect(btn4.getText().toString());
                break;
        }
        _COUNTER++;
        gameStats.setIsCorrect(_SCORE_GRADE);
        gameStats.setPickTime(_SCORE_TIME);
        // _COUNTER counts finished rounds; after the tenth answer both lists go to the stats
        // screen and this screen closes.
        if (_COUNTER < 10) {
            startGame();
        } else {
            Intent statsActivity = new Intent(this, StatsPracticeModeActivity.class);
            statsActivity.putExtra("SCORE_GRADE", _SCORE_GRADE);
            statsActivity.putExtra("SCORE_TIME", _SCORE_TIME);
            startActivity(statsActivity);
            finish();
        }
    }

    //Function will run every after user picks an answer to compare it with the answer
    public void CheckIfCorrect(String str) {
        // The chosen button's label is compared as text with the answer, so the answer must equal
        // one of the choice labels exactly.
        if (str.equals(gameItem.getAnswer())) {
            _SCORE_GRADE.add(true);
        } else {
            _SCORE_GRADE.add(false);
        }
    }

    //Method will start the game
    private void startGame() {
        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
        // Loads one question item for the level read from preferences.
        gameItem = dbHandler.getGameItem(getData());
        ArrayList<Integer> num = new ArrayList<>();
        num.add(0);
        num.add(1);
        num.add(2);
        num.add(3);
        // A random permutation of 0 to 3; its first three entries pick three different positions,
        // so background color, word color and word never come from the same position.
        Collections.shuffle(num);

        question.setText(gameItem.getQuestion());
        // Hex and choice lists are used as parallel lists, so hex position i is the color named by
        // choice position i.
        _BACKGROUND = gameItem.getHex().get(num.get(0));
        _TEXT = gameItem.getChoice().get(num.get(2));
        _TEXTCOLOR = gameItem.getHex().get(num.get(1));
        background.setBackgroundColor(Color.parseColor(gameItem.getHex().get(num.get(0))));
        text.setTextColor(Color.parseColor(gameItem.getHex().get(num.get(1))));
        text.setText(gameItem.getChoice().get(num.get(2)));
        // Buttons always show the four choices in their stored order; only the on-screen colors
        // and word are shuffled.
        btn1.setText(gameItem.getChoice().get(0));
        btn2.setText(gameItem.getChoice().get(1));
        btn3.setText(gameItem.getChoice().get(2));
        btn4.setText(gameItem.getChoice().get(3));
        // The answer is the label at the same position used for the asked-about element; e.g. with
        // num = [2,0,3,1], asking the word's color picks choice 0, the one whose hex colored the
        // text.
        switch (gameItem.getQuestion()) {
            case "What is the word?":
                gameItem.setAnswer(gameItem.getChoice().get(
                        num.get(2)));
                break;
            case "What is the color of the word?":
                gameItem.setAnswer(gameItem.getChoice().get(
                        num.get(1)));
                break;
            case "What is the color of the background?":
                gameItem.setAnswer(gameItem.getChoice().get(
                        num.get(0)));
                break;
        }
        // The new round's clock starts fresh because buttonOnClick cleared stopped through
        // resetClick.
        startClick();
    }

    @Override
    protected void onDestroy() {
        // Ends the timer loop, which would otherwise repost itself forever and hold this screen.
        mHandler.removeCallbacks(startTimer);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        // The score lists are copied into the stats object first so the JSON holds every answer so
        // far.
        gameStats.setIsCorrect(_SCORE_GRADE);
        gameStats.setPickTime(_SCORE_TIME);
        String jsonGameStats = gson.toJson(gameStats);
        outState.putInt("SAVE_COUNTER", _COUNTER);
        outState.putString("QUESTION", gameItem.getQuestion());
        outState.putString("ANSWER", gameItem.getAnswer());
        outState.putString("CHOICE1", btn1.getText().toString());
        outState.putString("CHOICE2", btn2.getText().toString());
        outState.putString("CHOICE3", btn3.getText().toString());
        outState.putString("CHOICE4", btn4.getText().toString());
        outState.putString("BACKGROUND", _BACKGROUND);
        outState.putString("TEXT", _TEXT);
        outState.putString("TEXTCOLOR", _TEXTCOLOR);
        // Saving elapsedTime lets the recreated screen resume the clock from the same point.
        outState.putLong("ETIME", elapsedTime);
        outState.putString("GAMESTATOBJECT", jsonGameStats);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-applies the saved answer, labels and colors to the views after the base class
        // restores its own state.
        super.onRestoreInstanceState(savedInstanceState);
        Gson gson = new Gson();
        ObjectStats gameStats = gson.fromJson(savedInstanceState.getString("GAMESTATOBJECT"), ObjectStats.class);
        _COUNTER = savedInstanceState.getInt("SAVE_COUNTER");
        _SCORE_TIME = gameStats.getPickTime();
        _SCORE_GRADE = gameStats.getIsCorrect();
        gameItem.setAnswer(savedInstanceState.getString("ANSWER"));
        btn1.setText(savedInstanceState.getString("CHOICE1"));
        btn2.setText(savedInstanceState.getString("CHOICE2"));
        btn3.setText(savedInstanceState.getString("CHOICE3"));
        btn4.setText(savedInstanceState.getString("CHOICE4"));
        _ETIME = savedInstanceState.getLong("ETIME");
        background.setBackgroundColor(Color.parseColor(savedInstanceState.getString("BACKGROUND")));
        text.setTextColor(Color.parseColor(savedInstanceState.getString("TEXTCOLOR")));
        text.setText(savedInstanceState.getString("TEXT"));
    }

    private String getData() {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The level comes from private preferences, with 10 used when no level has been stored,
        // and is passed on as a decimal string.
        int LEVEL = sharedpreferences.getInt("CURRENT_LEVEL", 10);
        String num = Integer.toString(LEVEL);
        return num;
    }
}
