package com.syranix.stroopmania.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * this handler prepares the banner ads
 *
 */
public class MyAdHandler {

    /**
     * This method returns a banner ad view for the given ad unit
     *
     * @param activity
     * @param adUnitId
     * @return
     */
    public AdView prepareAd(Activity activity, String adUnitId) {
        // Size and unit id must both be set before loadAd, and the Mobile Ads SDK lets each be set
        // only once.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        return adView;
    }

    /**
     * This method returns a new ad request
     *
     * @return
     */
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
