/*
 * Stand-in for Firestore's FieldValue (see FirebaseFirestore): only increment, which
 * DocumentReference.update adds to the stored number.
 */
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {
    }

    public static FieldValue increment(long by) {
        return new Increment(by);
    }

    static final class Increment extends FieldValue {
        final long by;

        Increment(long by) {
            this.by = by;
        }
    }
}
