/*
 * Stand-in for the Unity Ads SDK (not served here); no ad server is reached. Loading a
 * non-empty placement after initialize with a non-empty game id makes it ready and tells every
 * listener on a later main-looper turn; an empty game id or placement tells them of an error.
 * show plays nothing: it tells the listeners the ad started and completed.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT }

    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static String gameId;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    public static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                        l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "No game id");
                    }
                } else if (placementId == null || placementId.isEmpty()) {
                    for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                        l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No placement id");
                    }
                } else {
                    ready.add(placementId);
                    for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                        l.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            return;
        }
        for (IUnityAdsListener l : new ArrayList<>(listeners)) {
            l.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener l : new ArrayList<>(listeners)) {
            l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
