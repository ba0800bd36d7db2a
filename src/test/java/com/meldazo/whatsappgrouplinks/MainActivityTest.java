/*
 * Drives MainActivity through Robolectric. It covers the category list and update check at start,
 * opening a category, the share intent, and the exit-or-rate dialog on back with its remote config
 * switch. It also covers the foreground flag as the activity starts and stops. Most tests begin
 * with startMain and check results through started intents, the latest dialog, and log lines
 * written by the analytics and update classes.
 */
package com.meldazo.whatsappgrouplinks;

import static com.meldazo.whatsappgrouplinks.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void startShowsToolbarAddButtonAndCategories() {
        MainActivity activity = startMain();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.findViewById(R.id.fab));
        RecyclerView categories = activity.findViewById(R.id.recycler_view);
        assertEquals(19, categories.getAdapter().getItemCount());
        // The first row is read from a child view, so this check relies on the list having already
        // been laid out.
        TextView first = (TextView) categories.getChildAt(0).findViewById(R.id.category_name_tv);
        assertEquals("All", first.getText().toString());
        // The update check ran and, finding no newer version, showed nothing.
        assertTrue(logged("AppUpdater", "No newer version"));
        // No dialog of any kind appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingACategoryReportsItAndOpensItsLinks() {
        // Position 7 of the list is the Games category, whose location key is games.
        CategoryLinksActivity activity = openCategory(startMain(), 7);

        assertEquals("games", activity.getIntent().getStringExtra(CategoryLinksActivity.CATEGORY_KEY));
        assertEquals("Games", activity.getSupportActionBar().getTitle());
        assertTrue(logged("Answers", "CATEGORY_SELECTED"));
    }

    @Test
    public void shareSendsTheInvitationWithTheStoreLink() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.share_app);

        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(activity.getString(R.string.invitation_title), intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the invitation message, one space, then the store page URL for this package.
        assertEquals(activity.getString(R.string.invitation_message)
                        + " https://play.google.com/store/apps/details?id=com.meldazo.whatsappgrouplinks",
                intent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logged("FirebaseAnalytics", "share"));
    }

    @Test
    public void backAsksToExitOrRateWhenTheDialogIsEnabled() {
        MainActivity activity = startMain();

        // There are three rounds on the same activity. The negative button only dismisses the
        // dialog, and the positive one opens the market URI but keeps the activity. Only the
        // neutral one finishes it.
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle lets the click's posted work run before the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStartedActivity();
        assertEquals("market://details?id=com.meldazo.whatsappgrouplinks", store.getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backExitsAtOnceWhenTheDialogIsDisabled() {
        // The flag is set before startMain, so back is pressed with the dialog switched off from
        // the start.
        FirebaseRemoteConfig.getInstance().setFetchedValue("is_back_press_rate_app_dialog_enabled", "false");
        MainActivity activity = startMain();

        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appIsInForegroundWhileAnActivityIsStarted() {
        // setup runs create, start and resume, so the activity counts as started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(GlobalApplication.isAppInForground());

        // After stop, no activity is started, so the flag reads false.
        controller.pause().stop();
        assertFalse(GlobalApplication.isAppInForground());
    }
}
