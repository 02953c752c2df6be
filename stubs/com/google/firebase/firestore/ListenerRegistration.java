/*
 * Stand-in for Firestore's ListenerRegistration (see FirebaseFirestore): removes a snapshot
 * listener that Query.addSnapshotListener registered.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
