/*
 * Stand-in for the AdColony SDK: the app options passed to configure (none are read).
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
}
