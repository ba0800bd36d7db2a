/*
 * Drives the add-group form, reached from the main screen's button, and checks what reaches the
 * database. Each test fills the name, link and category spinner, taps add, then reads locations
 * back. A saved group is keyed by its link's invite code and written under all, and also under its
 * category unless that is All. Duplicates, bad links and refused reads end in a dialog, with
 * nothing new written.
 */
package com.meldazo.whatsappgrouplinks;

import static com.meldazo.whatsappgrouplinks.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddNewLinkTest {

    private AddNewLinkActivity activity;

    @Before
    public void setUp() throws Exception {
        freshStart();
        startMain().findViewById(R.id.fab).performClick();
        activity = startNext(AddNewLinkActivity.class);
    }

    /**
     * Selects the spinner entry by its index in the categories string array, so category must be
     * one of those labels; idle() lets the database callbacks queued by the click run before any
     * assert.
     */
    private void submit(String name, String link, String category) {
        ((EditText) activity.findViewById(R.id.group_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.group_link_et)).setText(link);
        AppCompatSpinner spinner = activity.findViewById(R.id.categories_sp);
        spinner.setSelection(Arrays.asList(activity.getResources().getStringArray(R.array.categories_list)).indexOf(category));
        activity.findViewById(R.id.add_whatsapp_group_bt).performClick();
        idle();
    }

    /**
     * Database callbacks are delivered through the main looper here, so idle() runs the listener
     * before the one-element array is read. The result is null when the location holds nothing,
     * and it stays null if the read is cancelled.
     */
    private static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    private String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void addWritesTheGroupUnderAllAndItsCategory() {
        submit("Chess club", "https://chat.whatsapp.com/invite/AbC123", "Games");

        assertEquals("Group added", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Example: the link ending in /invite/AbC123 is stored under key AbC123, both under all
        // and under games, with identical maps.
        Map<?, ?> group = (Map<?, ?>) read("whatsapp_groups/all/AbC123");
        assertEquals("Chess club", group.get("groupName"));
        assertEquals("Games", group.get("category"));
        assertEquals("https://chat.whatsapp.com/invite/AbC123", group.get("groupLink"));
        // addTimeNegative must equal the negated addTime, within a delta of 1000.
        assertEquals(-(Long) group.get("addTime"), (long) (Long) group.get("addTimeNegative"), 1000);
        assertEquals(group, read("whatsapp_groups/games/AbC123"));
    }

    @Test
    public void addUnderAllWritesOnlyUnderAll() {
        submit("Neighbours", "https://chat.whatsapp.com/XyZ789", "All");

        assertEquals("Neighbours", ((Map<?, ?>) read("whatsapp_groups/all/XyZ789")).get("groupName"));
        assertEquals(1, ((Map<?, ?>) read("whatsapp_groups")).size());
    }

    @Test
    public void addingAGroupAgainShowsAlreadyExistsAndClearsTheLink() {
        // Dup42 is already under all, so the duplicate check finds it there even though the new
        // submission picks News.
        storeGroup("all", "Dup42", "First", 1000);
        submit("Second", "https://chat.whatsapp.com/Dup42", "News");

        assertEquals(activity.getString(R.string.seems_like_this_group_is_already_added), dialogMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", ((EditText) activity.findViewById(R.id.group_link_et)).getText().toString());
        assertEquals("First", ((Map<?, ?>) read("whatsapp_groups/all/Dup42")).get("groupName"));
        assertNull(read("whatsapp_groups/news"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void formChecksNameThenLinkThenInvitePrefix() {
        EditText name = activity.findViewById(R.id.group_name_et);
        EditText link = activity.findViewById(R.id.group_link_et);

        // An empty name stops validation before the link is looked at, so only the name field gets
        // an error.
        submit("", "", "All");
        assertEquals(activity.getString(R.string.group_name_is_required), name.getError());
        assertNull(link.getError());

        submit("Book club", "", "All");
        assertEquals(activity.getString(R.string.group_link_is_required), link.getError());

        // A link without the expected invite prefix is turned away in a dialog, and the database
        // root stays empty.
        submit("Book club", "https://example.org/join/abc", "All");
        assertEquals(activity.getString(R.string.verify_the_url_providing), dialogMessage());
        assertNull(read("whatsapp_groups"));
    }

    @Test
    public void inviteCodesThatCantBeKeysAreRefused() {
        storeGroup("all", "Kept1", "Kept", 1000);
        // An empty code, a code containing a dot and a code with an extra slash are all refused;
        // database keys may not contain dots, and slashes would split the path.
        for (String link : new String[]{"https://chat.whatsapp.com/", "https://chat.whatsapp.com/Ab.c1",
                "https://chat.whatsapp.com/Ab/c1"}) {
            submit("Runners", link, "Sports");
            assertEquals(activity.getString(R.string.verify_the_url_providing), dialogMessage());
        }
        assertEquals(1, ((Map<?, ?>) read("whatsapp_groups")).size());
        assertEquals(1, ((Map<?, ?>) read("whatsapp_groups/all")).size());
    }

    @Test
    public void refusedReadShowsTheProblemAndWritesNothing() {
        FirebaseDatabase.getInstance().setAccessDenied(true);
        submit("Runners", "https://chat.whatsapp.com/Run1", "Sports");

        // The dialog message is the string resource followed directly by the database error's
        // text.
        assertEquals(activity.getString(R.string.some_problem_occurred_while_verifying_the_group)
                + "Permission denied", dialogMessage());
        FirebaseDatabase.getInstance().setAccessDenied(false);
        assertNull(read("whatsapp_groups"));
    }
}
