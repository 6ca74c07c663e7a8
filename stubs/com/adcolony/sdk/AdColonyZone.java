/*
 * Stand-in for the AdColony SDK: the zone of a request that was not filled (the app reads none
 * of it).
 */
package com.adcolony.sdk;

public class AdColonyZone {
}
