/* Stand-in for the Firebase Realtime Database client (the database server can't be reached here):
   the whole database is a JSON-like tree held in this process by the FirebaseDatabase singleton. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the tree. Nodes are maps of String to Object, leaves are String, Long, Double or Boolean.
 * Firebase stores no null values and no empty nodes, so neither is ever kept here.
 */
public class FirebaseDatabase {

    static final String PERMISSION_DENIED = "Permission denied";

    private static FirebaseDatabase instance;

    private Map<String, Object> root = new TreeMap<>();
    private boolean accessDenied;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Nothing is cached on disk here, so this does nothing.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /**
     * @param path slash-separated, e.g. "whatsapp_groups/all"
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, splitPath(path));
    }

    /**
     * For tests only: stands for the server's security rules refusing this client. While set,
     * reads call onCancelled with a "Permission denied" error and updateChildren fails, writing
     * nothing.
     */
    public synchronized void setAccessDenied(boolean denied) {
        accessDenied = denied;
    }

    synchronized boolean isAccessDenied() {
        return accessDenied;
    }

    static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /**
     * Returns a copy of the value at the path, or null when there is none.
     */
    synchronized Object read(List<String> path) {
        return copy(find(root, path));
    }

    /**
     * Writes every value at its path, all under one lock. A null value removes the node.
     */
    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            set(entry.getKey(), copy(entry.getValue()));
        }
    }

    /**
     * Finds the value at the path below the given node, or null.
     */
    static Object find(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void set(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value instanceof Map ? (Map<String, Object>) value : new TreeMap<String, Object>();
            return;
        }
        // Walk down, making nodes where there are none or where a leaf stands in the way.
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(segment);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(segment, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        // Prune parents left empty, from the deepest up.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            node = parents.get(i);
            node.remove(path.get(i));
        }
    }

    /**
     * Deep copy as Firebase would store it: whole numbers become Long, maps become sorted maps,
     * null values and empty maps are dropped (an empty map copies to null).
     */
    static Object copy(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Object entry : ((Map) value).entrySet()) {
                Object child = copy(((Map.Entry) entry).getValue());
                if (child != null) {
                    map.put(String.valueOf(((Map.Entry) entry).getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return value;
    }
}
