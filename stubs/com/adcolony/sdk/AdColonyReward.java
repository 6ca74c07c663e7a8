/*
 * Stand-in for the AdColony SDK: the reward for a shown ad (the app reads none of it).
 */
package com.adcolony.sdk;

public class AdColonyReward {
}
