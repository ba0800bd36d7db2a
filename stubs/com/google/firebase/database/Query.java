/* Stand-in for the Firebase Realtime Database client (the database server can't be reached here):
   a query over the in-process tree held by FirebaseDatabase. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A path with an optional child ordering, end value and limit. The builder calls may come in any
 * order; each returns a new Query.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Double endAt;
    private final Integer limit;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Double endAt, Integer limit) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.endAt = endAt;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, endAt, limit);
    }

    public Query endAt(double value) {
        return new Query(database, path, orderBy, value, limit);
    }

    public Query limitToLast(int count) {
        return new Query(database, path, orderBy, endAt, count);
    }

    /**
     * There is no server to sync with, so this does nothing.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Reads once and hands the result to the listener on the main thread.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.isAccessDenied()) {
                    listener.onCancelled(new DatabaseError(FirebaseDatabase.PERMISSION_DENIED));
                } else {
                    listener.onDataChange(new DataSnapshot(result()));
                }
            }
        });
    }

    /**
     * The node at the path; with a query, its children ordered by the child value (ties by key),
     * those up to endAt, then the last ones up to the limit. Null when nothing is left.
     */
    private Object result() {
        Object node = database.read(path);
        if (orderBy == null && endAt == null && limit == null) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> lhs, Map.Entry<String, Object> rhs) {
                int byValue = compareValues(orderValue(lhs.getValue()), orderValue(rhs.getValue()));
                return byValue != 0 ? byValue : lhs.getKey().compareTo(rhs.getKey());
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> child : children) {
            if (endAt == null || compareValues(orderValue(child.getValue()), endAt) <= 0) {
                kept.add(child);
            }
        }
        if (limit != null && kept.size() > limit) {
            kept = kept.subList(kept.size() - limit, kept.size());
        }
        for (Map.Entry<String, Object> child : kept) {
            result.put(child.getKey(), child.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Object child) {
        return orderBy == null ? null : FirebaseDatabase.find(child, FirebaseDatabase.splitPath(orderBy));
    }

    /**
     * Firebase's order of values: null, false, true, numbers, strings, then nodes.
     */
    private static int compareValues(Object lhs, Object rhs) {
        int byKind = Integer.compare(kind(lhs), kind(rhs));
        if (byKind != 0) {
            return byKind;
        }
        if (lhs instanceof Boolean) {
            return ((Boolean) lhs).compareTo((Boolean) rhs);
        }
        if (lhs instanceof Number) {
            return Double.compare(((Number) lhs).doubleValue(), ((Number) rhs).doubleValue());
        }
        if (lhs instanceof String) {
            return ((String) lhs).compareTo((String) rhs);
        }
        return 0;
    }

    private static int kind(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
