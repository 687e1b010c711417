package com.firebase.client;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.database.InMemoryDatabase;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the legacy Firebase client's Firebase reference. The client is served, but useless
 * without its server, which cannot be had here: this one is a path in the in-memory tree that the
 * com.google.firebase.database stand-in also uses (InMemoryDatabase). The URL's host is ignored;
 * its path is the place in the tree.
 */
public class Firebase {

    private final String path;

    public Firebase(String url) {
        String urlPath = Uri.parse(url).getPath();
        path = InMemoryDatabase.join(urlPath == null ? "" : urlPath, "");
    }

    private Firebase(Firebase parent, String child) {
        path = InMemoryDatabase.join(parent.path, child);
    }

    /** The tree lives with the running application, so nothing needs to be kept from the context. */
    public static void setAndroidContext(Context context) {
    }

    public Firebase child(String pathString) {
        return new Firebase(this, pathString);
    }

    /** A child under a new key that sorts after the keys pushed before it. */
    public Firebase push() {
        return child(InMemoryDatabase.newPushId());
    }

    public void setValue(Object value) {
        InMemoryDatabase.get().write(path, value);
    }

    /** The listener hears each existing child as added, then the children's changes, on the main thread. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        InMemoryDatabase.get().listen(path, listener, (before, after) -> reportChildren(listener, before, after));
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        InMemoryDatabase.get().unlisten(listener);
    }

    private static void reportChildren(ChildEventListener listener, Object before, Object after) {
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : Collections.emptyMap();
        for (Map.Entry<?, ?> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                listener.onChildRemoved(new DataSnapshot(e.getValue()));
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> e : now.entrySet()) {
            if (!old.containsKey(e.getKey())) {
                listener.onChildAdded(new DataSnapshot(e.getValue()), previous);
            } else if (!old.get(e.getKey()).equals(e.getValue())) {
                listener.onChildChanged(new DataSnapshot(e.getValue()), previous);
            }
            previous = (String) e.getKey();
        }
    }
}
