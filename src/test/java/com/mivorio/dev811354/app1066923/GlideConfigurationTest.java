package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void moduleNamedInTheManifestAsksForArgb8888() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        f_2 builder = new f_2();

        for (String key : meta.keySet()) {
            if ("GlideModule".equals(meta.getString(key))) {
                ((com.bumptech.glide.d.a) Class.forName(key).getDeclaredConstructor().newInstance()).a(builder);
            }
        }

        assertEquals(DecodeFormat.PREFER_ARGB_8888, builder.g);
    }
}
