package com.firebase.client;

/**
 * Stand-in for the legacy Firebase client's FirebaseError (see Firebase). The in-memory tree
 * cancels no listener, so nothing makes one here; it is the type listeners receive.
 */
public class FirebaseError {

    private final String message;

    FirebaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "FirebaseError: " + message;
    }
}
