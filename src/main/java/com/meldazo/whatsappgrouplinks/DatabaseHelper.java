/*
 * Loads pages of group entries from a Firebase Realtime Database location, converts each child
 * into a GroupModel and passes the page to a listener. A shared instance comes from getInstance,
 * and init must run before getPostList because getPostList builds its query from the database
 * field that init sets. getPostList runs a one-time query limited to one page and ordered by the
 * "addTime" child. parseGroups turns the snapshot into a GroupListResult holding the newest-first
 * list, the oldest timestamp seen and whether the page was full. When a full page yields no
 * groups, getPostList calls itself with a cursor just below that oldest timestamp.
 */
package com.meldazo.whatsappgrouplinks;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.meldazo.whatsappgrouplinks.enums.ItemType;
import com.meldazo.whatsappgrouplinks.listener.OnPostListChangedListener;
import com.meldazo.whatsappgrouplinks.models.GroupListResult;
import com.meldazo.whatsappgrouplinks.models.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper {
    public static final String TAG = DatabaseHelper.class.getSimpleName();
    private FirebaseDatabase database;
    private Map<ValueEventListener, DatabaseReference> listeners;

    /**
     * One instance per process, created by the first getInstance call with the context given then.
     */
    private static DatabaseHelper instance;
    private Context context;

    public DatabaseHelper(Context context) {
        this.listeners = new HashMap<>();
        this.context = context;
    }

    /**
     * Creates the instance on the first call only. Later calls return it unchanged and ignore the
     * context they pass.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Must be called before getPostList, which dereferences database. Persistence lets the client
     * keep synced data in a local disk cache.
     */
    public void init() {
        database = FirebaseDatabase.getInstance();
        database.setPersistenceEnabled(true);
    }

    /**
     * Query whatsapp Groups
     *
     * @param onPostListChangedListener
     */
    public void getPostList(final OnPostListChangedListener<GroupModel> onPostListChangedListener,long lastCreatedItem, final String location) {
        // The path is the groups root, a slash, then the category location key, so each category
        // is queried separately.
        DatabaseReference firebaseReference = database.getReference(Consts.FIREBASE_LOCATION_GROUPS + "/" + location);
        Query query;

        // A cursor of 0 means the first page: the last POST_AMOUNT_ON_PAGE children by addTime,
        // which are the newest. Any other value adds endAt, so only children with addTime up to
        // and including the cursor are considered.
        if(lastCreatedItem==0) {
            query = firebaseReference.limitToLast(Consts.Groups.POST_AMOUNT_ON_PAGE).orderByChild("addTime") ;
        }
        else{
            query = firebaseReference.limitToLast(Consts.Groups.POST_AMOUNT_ON_PAGE).endAt(lastCreatedItem).orderByChild("addTime") ;
        }

        // Keeps this query's data synchronized into the local cache even while no listener is
        // attached.
        query.keepSynced(true);

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "datasnapshot post: " + dataSnapshot.getValue());
                // The value is a map from child key to that child's field map, or null when
                // nothing matched. parseGroups handles the null case.
                Map<String, Object> groups = (Map<String, Object>) dataSnapshot.getValue();

                GroupListResult result = parseGroups(groups);
                // A full page with no usable groups loads the next older page instead of reporting
                // an empty one. For example, if the oldest addTime seen was 5000, the next query
                // uses endAt(4999).
                if(result.getGroups().isEmpty() && result.isMoreDataAvailable()){
                    getPostList(onPostListChangedListener,result.getLastItemCreatedDate()-1,location);
                } else {
                    // The listener receives a result parsed again from the same snapshot, with the
                    // same content as result.
                    onPostListChangedListener.onListChanged(parseGroups(groups));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Every cancellation is reported with the permission-denied message, whatever the
                // actual error was.
                onPostListChangedListener.onCanceled(context.getString(R.string.permission_denied_error));
            }
        };

        // A single-value listener fires once and then detaches, so nothing needs to be removed
        // later.
        query.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * A null map gives a GroupListResult with only its default values, because none of the setters
     * below run.
     */
    private GroupListResult parseGroups(Map<String, Object> groups) {
        GroupListResult result = new GroupListResult();
        List<GroupModel> groupList = new ArrayList<>();
        if (groups != null) {
            // a full page means there may be older items left to load
            boolean isMoreDataAvailable = Consts.Groups.POST_AMOUNT_ON_PAGE == groups.size();
            long lastCreatedItem = 0;
            for (String key : groups.keySet()) {
                Object groupObject = groups.get(key);
                if (groupObject instanceof Map) {
                    // Each child must have a Long addTime. If it is missing, unboxing throws a
                    // NullPointerException; if it has another type, the cast throws a
                    // ClassCastException.
                    long createdTime = (Long) ((Map) groupObject).get("addTime");
                    // Tracks the smallest addTime, using 0 as "not set yet". For example, times
                    // 300, 100 and 200 leave 100, which becomes the cursor for the next page.
                    if (lastCreatedItem == 0 || lastCreatedItem > createdTime) {
                        lastCreatedItem = createdTime;
                    }
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Jackson maps the child's field map onto GroupModel. The database key is not
                    // among those fields, so it is set separately as the id.
                    GroupModel group = objectMapper.convertValue(groupObject, GroupModel.class);
                    group.setItemType(ItemType.ITEM);
                    group.setId(key);
                    groupList.add(group);
                }
            }
            // Sorts by addTime in descending order. For example, 100, 300, 200 becomes 300, 200,
            // 100, because the comparator compares rhs to lhs.
            Collections.sort(groupList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareNewestFirst((GroupModel) lhs, (GroupModel) rhs);
                }

                public int compareNewestFirst(final GroupModel lhs, final GroupModel rhs) {
                    // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                    return Long.valueOf(rhs.getAddTime()).compareTo(lhs.getAddTime());
                }
            });
            result.setPosts(groupList);
            result.setLastItemCreatedDate(lastCreatedItem);
            result.setMoreDataAvailable(isMoreDataAvailable);
        }
        return result;
    }

}
