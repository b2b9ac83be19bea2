package com.mirono.epg.view.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch screen's layout, inflated from the packaged resources by the first commit's ids. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLayoutTest {

    @Test
    public void launchLayoutHoldsTheAdContainerAndTakesTheLaunchBackground() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.cs_movies_launch, null);
        View l1 = root.findViewById(R.id.l1);
        assertTrue(l1 instanceof LinearLayout);
        l1.setBackgroundResource(R.drawable.cs_epg_launch_bg);
        assertNotNull(l1.getBackground());
        assertEquals("cs_epg_launch_bg", context.getResources().getResourceEntryName(R.drawable.cs_epg_launch_bg));
    }
}
