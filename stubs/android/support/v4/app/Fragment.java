package android.support.v4.app;

/** Stand-in for the support library's Fragment, on the framework's Fragment. */
public class Fragment extends android.app.Fragment {
}
