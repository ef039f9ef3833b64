/*
 * Integer codes for when an interstitial's action runs; AdConfig picks one, and AdsTest traces
 * each.
 */
package com.mivorio.dev811354.app1066923;

/** When an interstitial's action runs, against its ad: before or after showing it, or on its callbacks. */
final class AdState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_SHOWN = 2;
    static final int ON_DISMISSED = 3;
}
