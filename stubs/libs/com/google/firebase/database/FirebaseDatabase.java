package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (not served by the registry; no
 * Firebase server can be had here): the entry point to the in-memory tree (InMemoryDatabase) that
 * the app process shares with the legacy com.firebase.client stand-in.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(InMemoryDatabase.join(path, ""));
    }
}
