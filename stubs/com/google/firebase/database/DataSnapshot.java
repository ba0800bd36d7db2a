/* Stand-in for the Firebase Realtime Database client (the database server can't be reached here):
   the value read from the in-process tree. */
package com.google.firebase.database;

/**
 * Data read at a location: a Map of String to Object for a node, Long for whole numbers, or null
 * when there is nothing there.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
