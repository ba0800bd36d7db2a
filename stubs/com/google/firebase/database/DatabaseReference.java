/* Stand-in for the Firebase Realtime Database client (the database server can't be reached here):
   a location in the in-process tree held by FirebaseDatabase. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A path in the database, readable as a Query with no ordering.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null);
    }

    /**
     * @param path relative to this reference, may contain slashes
     */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(FirebaseDatabase.splitPath(path));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Writes every value at its key's path relative to this reference, all at once. A map
     * replaces the node there and null removes it. The task completes once everything is written.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (database.isAccessDenied()) {
            source.setException(new Exception("Firebase Database error: " + FirebaseDatabase.PERMISSION_DENIED,
                    new Exception(FirebaseDatabase.PERMISSION_DENIED)));
            return source.getTask();
        }
        Map<List<String>, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(FirebaseDatabase.splitPath(entry.getKey()));
            values.put(childPath, entry.getValue());
        }
        database.write(values);
        source.setResult(null);
        return source.getTask();
    }
}
