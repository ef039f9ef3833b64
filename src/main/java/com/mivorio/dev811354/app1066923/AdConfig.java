/*
 * Ad settings: the single banner placement and the moment the interstitial's action runs.
 */
package com.mivorio.dev811354.app1066923;

final class AdConfig {

    enum AdPlacement { CONTENT }

    /** The interstitial's action runs once its ad is dismissed. */
    static final int INTERSTITIAL_ACTION_STATE = AdState.ON_DISMISSED;
}
