// Stand-in for the Android support library's AppCompatActivity, which no registry reachable here
// serves: the activities call nothing of it beyond Activity's own.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library's, this requires no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
