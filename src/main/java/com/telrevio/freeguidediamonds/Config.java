package com.telrevio.freeguidediamonds;

/**
 * Global ad and feature settings. The Mode and id fields are not final because they can change at
 * run time. For example, AdColonyAd replaces ModeAdsInterstitial with ModeAdsInterstitialOnFail
 * when a request is not filled.
 */
public class Config {
 // Optional features
    public static final boolean SetBannerInBottom = true; //put banner up or down : set false to put in top ,set true to put in bottom
    public static final boolean onKeyDownEnable = true; // Enable show dialog while back arrow
    /**
     * Counted in seconds, not milliseconds.
     */
    public static final int timeOfDialogAds = 10; // seconds the loading dialog waits for an interstitial
    public static final boolean offlineDataJson = false;


    // Ads settings

    // Ad provider used for each ad format
    public static String ModeAdsBanner = "0";
    public static String ModeAdsInterstitial="0";
    public static String ModeAdsRewardedVideo="0";
    public static String ModeAdsNative="0";

    /**
     * Mode value for no provider. Every Mode and OnFail field starts at this value.
     */
    public static final String NoThing="0";

    public static final String Admob="admob";
    public static final String Unity="unity";
    public static final String Facebook="facebook";
    public static final String AdColony="adcolony";
    public static final String Mopub="mopub";
    public static final String SharedAds="shared_ads";
    public static final String SharedBannerAds="shared_banner_ads";
    public static final String SharedInterAds="shared_inter_ads";
    public static final String SharedRewardedAds="shared_rewarded_ads";

    /**
     * In milliseconds: 3000 is three seconds.
     */
    public static final int SPLASH_DISPLAY_DURATION = 3000; // Splash screen timer

    // Provider to fall back to when the current one fails to load
    public static String ModeAdsBannerOnFail = "0";
    /**
     * AdColonyAd copies the interstitial and rewarded fallback values over their Mode fields after
     * an unfilled request. A fallback of "0" leaves that format with no provider.
     */
    public static String ModeAdsInterstitialOnFail = "0";
    public static String ModeAdsNativeOnFail = "0";
    public static String ModeAdsRewardedVideoOnFail = "0";


    // Admob Ads Id
    public static String AdmobBannerUnitId =""; // ADD: Ads Id here
    public static String AdmobInterUnitId =""; // ADD: Ads Id here
    public static String AdmobNativeUnitId ="";
    public static String AdmobRewardedVideoUnitId =""; // ADD: Ads Id here
    //Admob Advanced users
    public static   String AdmobUnitId="";

    // Unity Ads Id
    public static String UnityGameID ="";
    public static String UnityAdInterUnitId ="";
    public static String UnityAdRewardedVideoUnitId ="";

    // Facebook Ads Id
    public static String FacebookBannerUnitId ="";
    public static String FacebookInterUnitId ="";
    public static String FacebookNativeUnitId="";
    public static String FacebookRewardedVideoUnitId ="";

    //AdColony Ads Id
    public static String AdColonyAppId="";
    /**
     * AdColonyAd uses these zone ids both to request ads and as map keys when showing them.
     */
    public static String AdColonyInterUnitId ="";
    public static String AdColonyRewardedVideoUnitId ="";

    //Mopub Ads Id
    public static String MopubBannerUnitId ="";
    public static String MopubInterUnitId ="";
    public static String MopubNativeUnitId="";
    public static String MopubRewardedVideoUnitId ="";




    // Read-more and version dialog settings
    public static String MODE_OFF_VERSION = "0";
    public static boolean MODE_OFF_RUN = false;



}
