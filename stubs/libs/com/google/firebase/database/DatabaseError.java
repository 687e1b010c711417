package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseError (not served by the registry). The
 * in-memory tree cancels no listener, so nothing makes one here; it is the type listeners receive.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
