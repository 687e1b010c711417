package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseException (not served by the registry): thrown
 * when a value cannot be converted to or from the tree.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
