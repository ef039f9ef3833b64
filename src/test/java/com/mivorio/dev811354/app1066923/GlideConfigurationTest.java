/*
 * Checks that Glide, set up from the test application, ends with the ARGB_8888 decode format,
 * which the test reads through reflection.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void moduleNamedInTheManifestAsksForArgb8888() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Glide reads its modules from the manifest; the decode format it ends with has no public getter.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        // setAccessible lets the test call the non-public getter.
        decodeFormat.setAccessible(true);

        // Glide.get builds the singleton on first use, applying the modules it finds.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }
}
