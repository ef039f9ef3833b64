/*
 * Holds the playback state enum; AdsTest sends Paused by its name.
 */
package com.mivorio.dev811354.app1066923;

final class AudioStates {
    enum PlaybackState { Paused }
}
