/*
 * One viewer page built from its arguments. newInstance stores the asset path, title, caption and
 * caption visibility in a Bundle and hands over the shared ImageLoader. onCreateView fills in the
 * texts, then either shows the cached photo at once or tags the ImageView with the path so that
 * ImageLoadTask sets it later. setCaptionsShown writes the new visibility back into the arguments,
 * so a recreated page keeps it.
 */
package com.mivorio.dev811354.app1066923;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private ImageLoader imageLoader;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The loader is held only in a field, not in the arguments, so it is lost when the
        // framework recreates the fragment.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        // INVISIBLE rather than GONE keeps the panel's space, so the page does not relayout when
        // captions toggle.
        view.findViewById(R.id.caption_panel).setVisibility(args.getBoolean(CAPTIONS_SHOWN) ? View.VISIBLE : View.INVISIBLE);

        // A fragment that the framework restores after recreation was not handed a loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag marks the view as waiting for this path; ImageLoadTask sets the image only while
        // the tag still matches.
        photo.setTag(path);
        BitmapDrawable cached = imageLoader.load(path, new ImageLoadTask(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // A cache hit clears the tag at once, leaving the same state that a finished task
            // leaves.
            photo.setTag(null);
        }
        // Long-pressing the photo opens a context menu, which Screens.chooseFromContextMenu drives
        // in the tests.
        registerForContextMenu(photo);
        return view;
    }

    /** Hides or shows the title and caption, fading when animate; kept in the arguments. */
    public void setCaptionsShown(boolean shown, boolean animate) {
        // Stored first, even when there is no view, so that the next onCreateView uses it.
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        // getView is null before onCreateView and after the view is destroyed; then only the
        // argument changes.
        View captions = getView() == null ? null : getView().findViewById(R.id.caption_panel);
        if (captions != null) {
            captions.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                // Fades alpha from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms;
                // the running animation keeps a just-hidden panel drawn until the fade ends.
                AlphaAnimation fade = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
                fade.setDuration(300);
                captions.startAnimation(fade);
            }
        }
    }
}
