package android.support.v4.content;

/** Stand-in for the support library's LocalBroadcastManager as the app's build names it (c): the type alone. */
public class c {
}
