/* Stand-in for the Firebase Realtime Database client (the database server can't be reached here):
   the error a refused read reports. */
package com.google.firebase.database;

/**
 * Why a read was cancelled.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
