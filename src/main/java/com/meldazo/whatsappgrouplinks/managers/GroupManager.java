/*
 * Keeps one GroupManager per process, created lazily with the context from the first getInstance
 * call. Page requests pass through unchanged to the application's database helper, which reports
 * results to the given listener.
 */
package com.meldazo.whatsappgrouplinks.managers;

import android.content.Context;

import com.meldazo.whatsappgrouplinks.ApplicationHelper;
import com.meldazo.whatsappgrouplinks.listener.OnPostListChangedListener;
import com.meldazo.whatsappgrouplinks.models.GroupModel;

public class GroupManager {

    private static final String TAG = GroupManager.class.getSimpleName();
    private Context context;
    private static GroupManager instance;
    private int postCounter = 0;

    public interface PostCounterWatcher {

        void onPostCounterChanged(int postCounter);
    }

    private GroupManager(Context context) {
        this.context = context;
    }

    public static GroupManager getInstance(Context context) {
        // Later calls return the first instance and ignore the context they pass.
        if (instance == null) {
            instance = new GroupManager(context);
        }
        return instance;
    }

    /**
     * The third argument is forwarded unchanged to the database helper as the location.
     */
    public void getPostsList(OnPostListChangedListener<GroupModel> onPostListChangedListener, long lastItemCreatedDate, String location) {
        // The listener, date and location go to the helper as they are, so paging and completion
        // callbacks depend entirely on it.
        ApplicationHelper.getDatabaseHelper().getPostList(onPostListChangedListener, lastItemCreatedDate, location);
    }

}
