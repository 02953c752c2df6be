/*
 * Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore): a copy of one document's
 * fields, or none when the document does not exist.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    private DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    static DocumentSnapshot of(String path, Map<String, Object> data) {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), data == null ? null : new HashMap<>(data));
    }

    /** The last segment of the document's path. */
    public String getId() {
        return id;
    }

    /** The field's value, or null when the field or the document is missing. */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
