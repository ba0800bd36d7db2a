package com.meldazo.whatsappgrouplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The host installs the manifest's providers before any activity starts; Robolectric
        // leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @Test
    public void startShowsToolbarAddButtonAndCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.findViewById(R.id.fab));
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(19, categories.getAdapter().getItemCount());
        TextView first = (TextView) categories.getChildAt(0).findViewById(R.id.category_name_tv);
        assertEquals("All", first.getText().toString());
    }
}
