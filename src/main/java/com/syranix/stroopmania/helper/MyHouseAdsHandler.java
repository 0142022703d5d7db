/*
 * Picks a house-ad banner string for the current screen: it measures the display's physical
 * diagonal in inches, maps that size to one of four string-array resources, and returns a random
 * entry of that array.
 */
package com.syranix.stroopmania.helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.syranix.stroopmania.R;

import java.util.Random;

/**
 * this handler handles the house advertisements
 *
 */
public class MyHouseAdsHandler extends Activity {

    /**
     * This method returns a random banner
     * based on the device sizes
     *
     * @param context
     * @return
     */
    public String getBanner(Context context) {
        String[] array;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // Pixels divided by dots per inch give inches per side; e.g. 1080x1920 at 420 dpi gives
        // 2.57 and 4.57, a diagonal of about 5.24, which selects FULLBANNER.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        if (screenInches >= 7) {
            array = context.getResources().getStringArray(R.array.LEADERBOARD);
        } else if (screenInches > 5) {
            array = context.getResources().getStringArray(R.array.FULLBANNER);
        } else if (screenInches > 3) {
            array = context.getResources().getStringArray(R.array.LARGEBANNER);
        } else {
            array = context.getResources().getStringArray(R.array.BANNER);
        }
        // The chosen array must not be empty, since nextInt(0) throws.
        String randomBanner = array[new Random().nextInt(array.length)];
        return randomBanner;
    }
}
