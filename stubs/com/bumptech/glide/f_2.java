package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/** Stand-in for Glide's GlideBuilder as the app's build names it (f_2): field g is the decode format it asks for. */
public class f_2 {
    public DecodeFormat g;
}
