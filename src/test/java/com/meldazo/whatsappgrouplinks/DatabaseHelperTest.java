/*
 * Checks that getPostList, given a first page whose children hold no groups, reports nothing to
 * the listener and makes a further read instead. The test fills the database with updateChildren
 * and runs one main-looper task. It then denies access, so the follow-up read fails, and the
 * listener's cancel message proves that read was made.
 */
package com.meldazo.whatsappgrouplinks;

import static com.meldazo.whatsappgrouplinks.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.meldazo.whatsappgrouplinks.listener.OnPostListChangedListener;
import com.meldazo.whatsappgrouplinks.models.GroupListResult;
import com.meldazo.whatsappgrouplinks.models.GroupModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void aFullPageWithNoGroupsAsksForThePageBeforeIt() {
        // Thirty children that are not groups fill the newest page.
        Map<String, Object> update = new HashMap<>();
        for (int i = 0; i < 30; i++) {
            update.put("whatsapp_groups/news/x" + i, "not a group");
        }
        FirebaseDatabase.getInstance().getReference().updateChildren(update);
        // This one-element array lets the anonymous listener hand back whatever it receives: the
        // GroupListResult on success, or the message on cancel.
        final Object[] reported = new Object[1];
        ApplicationHelper.getDatabaseHelper().getPostList(new OnPostListChangedListener<GroupModel>() {
            @Override
            public void onListChanged(GroupListResult groupListResult) {
                reported[0] = groupListResult;
            }

            @Override
            public void onCanceled(String message) {
                reported[0] = message;
            }
        }, 0, "news");

        // Runs only the first queued main-thread task, so the first page is handled and anything
        // it queues is left pending.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(reported[0]);
        // The next request is refused, which shows that it was made.
        FirebaseDatabase.getInstance().setAccessDenied(true);
        // Denial must be set before idle runs the pending work. If no follow-up read had been
        // queued, reported would stay null and the next assertion would fail.
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_denied_error), reported[0]);
    }
}
