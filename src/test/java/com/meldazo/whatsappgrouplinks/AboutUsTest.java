/*
 * Opens the About page from the main screen's menu, then checks its texts and buttons in order and
 * the intents that three of the buttons start. The helpers walk the fragment's view tree
 * depth-first to gather every TextView. Buttons are included because Button extends TextView. The
 * helpers then read the labels or click a button by its text.
 */
package com.meldazo.whatsappgrouplinks;

import static com.meldazo.whatsappgrouplinks.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /**
     * Walks depth-first with children in index order, so the list follows layout order; each
     * TextView, Button included, lands in the list as one entry.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Every text of the About page, in order, buttons included.
     */
    private static List<TextView> texts(AboutUsActivity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView(), views);
        return views;
    }

    private static List<String> labels(AboutUsActivity activity) {
        List<String> labels = new ArrayList<>();
        for (TextView view : texts(activity)) {
            labels.add(view.getText().toString());
        }
        return labels;
    }

    /**
     * Clicks every Button whose text matches, then returns the next intent the application
     * recorded as started, or null if none was started.
     */
    private static Intent click(AboutUsActivity activity, String label) {
        for (TextView view : texts(activity)) {
            if (view instanceof Button && view.getText().toString().equals(label)) {
                view.performClick();
            }
        }
        return nextStartedActivity();
    }

    @Test
    public void aboutShowsTheRemoteConfigPageAndOpensItsLinks() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        AboutUsActivity activity = startNext(AboutUsActivity.class);

        List<String> labels = labels(activity);
        // Index 1 is skipped; index 2 holds the brief text from remote config, and the buttons
        // start at index 3.
        assertEquals("Group Links", labels.get(0));
        assertEquals(FirebaseRemoteConfig.getInstance().getString("about_us_brief"), labels.get(2));
        // Empty links (Facebook, YouTube) get no button.
        assertEquals("[Google Play, E-mail, Website, Rate, Share, Update, Feedback]",
                labels.subList(3, labels.size()).toString());

        assertEquals("https://example.org", click(activity, "Website").getDataString());
        assertEquals("mailto:hello@example.org", click(activity, "E-mail").getDataString());
        // Share is expected to start an intent that carries the app's invitation text as its text
        // extra.
        Intent share = click(activity, "Share");
        assertEquals(main.getString(R.string.invitation_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
