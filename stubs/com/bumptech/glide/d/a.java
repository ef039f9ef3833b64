package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

/** Stand-in for Glide's GlideModule as the app's build names it (d.a): a(builder) applies a module's options. */
public interface a {
    void a(f_2 builder);
}
