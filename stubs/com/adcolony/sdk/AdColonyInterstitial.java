/*
 * Stand-in for the AdColony SDK: a filled ad of one zone. show plays nothing: it tells the
 * listener the ad opened, then gives the reward listener, if one is set, a reward. An ad shows
 * once.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown = false;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        listener.onOpened(this);
        if (AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward());
        }
        return true;
    }
}
