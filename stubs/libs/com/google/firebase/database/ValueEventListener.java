package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's ValueEventListener (not served by the registry). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
