/*
 * Stand-in for com.google.firebase:firebase-firestore, which the package registry does not serve:
 * only the members that the app calls (the challenge counts in ChallengesRepository). Documents
 * live in memory for the process, keyed by their path ("analytics/v1/challenges/<id>"); nothing
 * is sent anywhere. As in the SDK, a read of a missing document gives a snapshot without data, an
 * update of a missing document fails, and task and snapshot listeners run on the main thread.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    public Query collection(String collectionPath) {
        return new Query(this, collectionPath, null, Query.Direction.ASCENDING, Long.MAX_VALUE);
    }

    /** Tells each snapshot listener of the changed document's collection the new query result. */
    void documentChanged(String documentPath) {
        List<Query.Registration> current;
        synchronized (registrations) {
            current = new ArrayList<>(registrations);
        }
        for (Query.Registration registration : current) {
            if (registration.query.holds(documentPath)) {
                registration.deliver();
            }
        }
    }
}
