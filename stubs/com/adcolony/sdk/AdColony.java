/*
 * Stand-in for the AdColony SDK (not served here); no ad server is reached. A request for a
 * non-empty zone, while configured and not disabled, is filled on a later main-looper turn; an
 * empty zone, or a request after disable(), is not filled.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    private static boolean enabled = false;
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        enabled = true;
        return true;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        final boolean fill = enabled && zoneId != null && !zoneId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return fill;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean disable() {
        enabled = false;
        return true;
    }
}
