package com.firebase.client;

import com.google.firebase.database.InMemoryDatabase;

/**
 * Stand-in for the legacy Firebase client's DataSnapshot (see Firebase): a copy of a value of the
 * in-memory tree, as maps and leaves or as an object of a class through its setters or fields.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return InMemoryDatabase.fromTree(value, valueType);
    }
}
