/* Stand-in for the Firebase Realtime Database client (the database server can't be reached here):
   the callback for reads from the in-process tree. */
package com.google.firebase.database;

/**
 * Receives the result of a read, on the main thread.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
