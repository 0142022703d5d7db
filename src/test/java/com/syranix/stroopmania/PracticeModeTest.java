/*
 * Drives the practice screen under Robolectric by reading the question, word and colors off its
 * views and tapping choice buttons, then checks what the screen hands on to the results screen.
 * The answer helper gets the right reply from rightAnswer, which maps the word's text color or the
 * background color back to one of the nine basic color names, so it only suits sessions whose
 * colors are all basic ones. Each run of ten taps ends a session: the next started activity
 * carries the SCORE_GRADE and SCORE_TIME lists, and the practice screen is finishing. The level is
 * read from the activity's shared preferences, so a test that sets it must write it before the
 * activity is built.
 */
package com.syranix.stroopmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PracticeModeTest {
    /**
     * Name and hex pairs for the nine basic colors. rightAnswer parses the hex to compare it with
     * int colors read from views, and theLevelBoundsTheColors uses the names as the base set of
     * colors that may appear.
     */
    private static final String[][] BASIC_COLORS = {{"Red", "#ED0A3F"}, {"Yellow", "#FBE870"},
            {"Blue", "#0066FF"}, {"Green", "#3AA655"}, {"Orange", "#FF8833"}, {"Brown", "#AF593E"},
            {"Purple", "#8359A3"}, {"Black", "#000000"}, {"White", "#FFFFFF"}};
    /**
     * The four choice buttons, in the order answer tries them.
     */
    private static final int[] CHOICES = {R.id.btnChoice1, R.id.btnChoice2, R.id.btnChoice3, R.id.btnChoice4};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tenRoundsHandTheirGradesAndTimesToTheResultsScreen() {
        // The package's launch intent becomes the activity's starting intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PracticeMode activity = Robolectric.buildActivity(PracticeMode.class, launch).setup().get();
        // Only round 3 is answered wrong, so grade index 3 is false and the other nine are true.
        for (int round = 0; round < 10; round++) {
            answer(activity, round != 3);
        }

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatsPracticeModeActivity.class.getName(), results.getComponent().getClassName());
        List<Boolean> expected = new ArrayList<>(Arrays.asList(true, true, true, false, true, true, true, true, true, true));
        assertEquals(expected, results.getSerializableExtra("SCORE_GRADE"));
        // One time is kept per round, so there are ten in all.
        assertEquals(10, ((ArrayList<?>) results.getSerializableExtra("SCORE_TIME")).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyKindOfQuestionTakesItsAnswerFromWhatItAsksAbout() {
        Set<String> asked = new HashSet<>();
        // The question kind varies by round, so sessions are repeated, up to five, until all three
        // question texts have been seen.
        for (int session = 0; session < 5 && asked.size() < 3; session++) {
            PracticeMode activity = Robolectric.buildActivity(PracticeMode.class).setup().get();
            for (int round = 0; round < 10; round++) {
                asked.add(text(activity, R.id.txtQuestion));
                answer(activity, true);
            }
            // Answering every round right must leave no false grade in that session's results.
            assertFalse(((ArrayList<?>) shadowOf(activity).getNextStartedActivity()
                    .getSerializableExtra("SCORE_GRADE")).contains(false));
        }
        assertEquals(3, asked.size());
    }

    @Test
    public void theLevelBoundsTheColors() {
        // commit writes synchronously, so level 12 is stored before setup lets the activity read
        // it.
        context.getSharedPreferences(PracticeMode.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt("CURRENT_LEVEL", 12).commit();
        // At this level the choices may also show these two names besides the nine basic colors,
        // and the last assertion needs at least one of them across the twenty rounds.
        Set<String> allowed = new HashSet<>(Arrays.asList("Alice Blue", "Antique White"));
        for (String[] color : BASIC_COLORS) {
            allowed.add(color[0]);
        }
        Set<String> shown = new HashSet<>();
        for (int session = 0; session < 2; session++) {
            PracticeMode activity = Robolectric.buildActivity(PracticeMode.class).setup().get();
            for (int round = 0; round < 10; round++) {
                for (int id : CHOICES) {
                    shown.add(text(activity, id));
                }
                // The first choice is tapped whatever it shows, because only the shown names are
                // checked here and rightAnswer cannot name colors outside the nine.
                activity.findViewById(R.id.btnChoice1).performClick();
            }
        }
        assertTrue(allowed.containsAll(shown));
        assertTrue(shown.contains("Alice Blue") || shown.contains("Antique White"));
    }

    @Test
    public void turningTheScreenKeepsTheRoundAndTheTimer() throws InterruptedException {
        ActivityController<PracticeMode> controller = Robolectric.buildActivity(PracticeMode.class).setup();
        // Round 0 is answered wrong, so the final grade list shows whether that answer survived
        // the turn.
        answer(controller.get(), false);
        // Sleeps past one second of real time and then runs queued main-looper work, so the timer
        // has moved off 00:00:00 before the snapshot is taken.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This is the instance from before recreate; after recreate, controller.get() returns the
        // new one.
        PracticeMode turned = controller.get();
        List<Object> before = screen(turned);

        PracticeMode activity = controller.recreate().get();
        ((TextView) turned.findViewById(R.id.txtTimer)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(before, screen(activity));
        assertNotEquals("00:00:00", text(activity, R.id.txtTimer));
        assertEquals("the old screen's timer stopped", "", text(turned, R.id.txtTimer));

        // Starts at 1 because round 0 was answered before the turn, which makes ten rounds in all.
        for (int round = 1; round < 10; round++) {
            answer(activity, true);
        }
        List<Boolean> expected = new ArrayList<>(Arrays.asList(false, true, true, true, true, true, true, true, true, true));
        assertEquals(expected, shadowOf(activity).getNextStartedActivity().getSerializableExtra("SCORE_GRADE"));
    }

    // Taps the button with the answer worked out from the screen, or another one.
    private void answer(PracticeMode activity, boolean right) {
        String answer = rightAnswer(activity);
        for (int id : CHOICES) {
            Button button = activity.findViewById(id);
            // Taps the first button whose match with the answer equals right; for right false,
            // that is the first button not showing the answer.
            if (button.getText().toString().equals(answer) == right) {
                button.performClick();
                return;
            }
        }
        // Reached when no button fits, for example when no button shows the answer or rightAnswer
        // returned null.
        throw new AssertionError("no button for " + answer);
    }

    private String rightAnswer(PracticeMode activity) {
        String question = text(activity, R.id.txtQuestion);
        if (question.equals("What is the word?")) {
            return text(activity, R.id.txtWord);
        }
        // The word-color question takes the word's text color; the other non-word question takes
        // the background color of rlayoutbackground.
        int color = question.equals("What is the color of the word?")
                ? ((TextView) activity.findViewById(R.id.txtWord)).getCurrentTextColor()
                : ((ColorDrawable) activity.findViewById(R.id.rlayoutbackground).getBackground()).getColor();
        Map<Integer, String> names = new HashMap<>();
        for (String[] basic : BASIC_COLORS) {
            names.put(Color.parseColor(basic[1]), basic[0]);
        }
        // Gives null for a color outside the nine; for example, "#000000" is the key for "Black".
        return names.get(color);
    }

    /**
     * Snapshot of what makes up a round: question, word, word color, background color and the four
     * choices, compared before and after recreate.
     */
    private List<Object> screen(PracticeMode activity) {
        List<Object> shown = new ArrayList<>(Arrays.asList(text(activity, R.id.txtQuestion), text(activity, R.id.txtWord),
                ((TextView) activity.findViewById(R.id.txtWord)).getCurrentTextColor(),
                ((ColorDrawable) activity.findViewById(R.id.rlayoutbackground).getBackground()).getColor()));
        for (int id : CHOICES) {
            shown.add(text(activity, id));
        }
        return shown;
    }

    private static String text(PracticeMode activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
