package android.support.v4.content;

/** Stand-in for the support library's LocalBroadcastManager: the type alone. */
public class LocalBroadcastManager {
}
