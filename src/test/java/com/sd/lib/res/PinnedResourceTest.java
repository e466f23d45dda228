package com.sd.lib.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first commit's own R files keep their numeric ids; the resources pinned for them in
 * res/values/public.xml must answer at runtime under those ids.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceTest
{
    @Test
    public void firstCommitIdsResolveToPinnedResources()
    {
        final Resources res = RuntimeEnvironment.getApplication().getResources();

        assertEquals("blue", res.getResourceEntryName(R.color.blue));
        assertEquals(0xFF2196F3, res.getColor(R.color.blue, null));
        assertEquals("res_main_color", res.getResourceEntryName(R.color.res_main_color));

        assertEquals("res_layer_gray_corner_l", res.getResourceEntryName(R.drawable.res_layer_gray_corner_l));
        assertTrue(res.getDrawable(R.drawable.res_layer_gray_corner_l, null) instanceof GradientDrawable);
    }
}
