/*
 * Stand-in for the Firebase Realtime Database SDK, which no registry here serves: one in-memory
 * database per process. Only the members the app calls.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Path to the stored object's fields. */
    final Map<String, Map<String, Object>> data = new ConcurrentHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
