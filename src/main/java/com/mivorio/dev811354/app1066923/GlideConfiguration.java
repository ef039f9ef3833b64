package com.mivorio.dev811354.app1066923;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	/**
	 * Glide prefers 32-bit ARGB_8888 decoding, trading memory for image quality.
	 */
	@Override public final void a(f_2 builder) {
	    builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
