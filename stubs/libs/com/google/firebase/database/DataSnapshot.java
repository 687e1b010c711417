package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot (not served by the registry): a copy of a
 * value of the in-memory tree, read as an object of a class through its setters or fields.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return InMemoryDatabase.fromTree(value, valueType);
    }
}
