package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference (not served by the registry): a path
 * in the in-memory tree (InMemoryDatabase).
 */
public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The listener hears the current value, then every change, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        InMemoryDatabase.get().listen(path, listener, (before, after) -> listener.onDataChange(new DataSnapshot(after)));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        InMemoryDatabase.get().unlisten(listener);
    }
}
