/*
 * Stand-in for Firestore's DocumentReference (see FirebaseFirestore): one document path in the
 * in-memory store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The document as it is now; a missing document gives a snapshot without data. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(DocumentSnapshot.of(path, firestore.documents.get(path)));
    }

    /** Sets one field of an existing document; the task fails when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> data;
        synchronized (firestore.documents) {
            Map<String, Object> old = firestore.documents.get(path);
            if (old == null) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
            }
            data = new HashMap<>(old);
            if (value instanceof FieldValue.Increment) {
                Object current = old.get(field);
                value = (current instanceof Number ? ((Number) current).longValue() : 0L) + ((FieldValue.Increment) value).by;
            }
            // Firestore keeps whole numbers as 64-bit integers and reads them back as Long.
            boolean wholeNumber = value instanceof Integer || value instanceof Short || value instanceof Byte;
            data.put(field, wholeNumber ? (Object) ((Number) value).longValue() : value);
            firestore.documents.put(path, data);
        }
        firestore.documentChanged(path);
        return Tasks.forResult(null);
    }
}
