/*
 * Stand-in for Firestore's Query (see FirebaseFirestore): the documents directly under one
 * collection path, ordered by a field and cut to a limit.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String orderField;
    private final Direction direction;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, String orderField, Direction direction, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
    }

    /**
     * Each call replaces the ordering field, so a second orderBy drops the first; Firestore adds
     * it as a further ordering instead.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionPath, field, direction, limit);
    }

    /**
     * No check on the limit here; Firestore throws IllegalArgumentException for a limit that is
     * not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, orderField, direction, limit);
    }

    /**
     * Hands the listener the current result, then a new one each time a document of the
     * collection changes; both on the main thread.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(this, listener);
        synchronized (firestore.registrations) {
            firestore.registrations.add(registration);
        }
        registration.deliver();
        return () -> {
            synchronized (firestore.registrations) {
                firestore.registrations.remove(registration);
            }
        };
    }

    boolean holds(String documentPath) {
        return documentPath.startsWith(collectionPath + "/")
                && documentPath.indexOf('/', collectionPath.length() + 1) < 0;
    }

    /** As in Firestore, ordering by a field leaves out documents without it. */
    QuerySnapshot run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        List<Map.Entry<String, Map<String, Object>>> entries = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.entrySet()) {
            if (holds(entry.getKey()) && (orderField == null || entry.getValue().get(orderField) != null)) {
                entries.add(entry);
            }
        }
        // Without an ordering field, and among documents with equal values, the order follows the
        // map's iteration order, whereas Firestore orders these by document ID.
        if (orderField != null) {
            Comparator<Map.Entry<String, Map<String, Object>>> order = (a, b) -> compare(a.getValue().get(orderField), b.getValue().get(orderField));
            entries.sort(direction == Direction.DESCENDING ? order.reversed() : order);
        }
        for (Map.Entry<String, Map<String, Object>> entry : entries) {
            if (result.size() >= limit) {
                break;
            }
            result.add(DocumentSnapshot.of(entry.getKey(), entry.getValue()));
        }
        return new QuerySnapshot(result);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different types that are not both numbers raise ClassCastException here;
        // Firestore orders mixed types by a fixed type order.
        return ((Comparable<Object>) a).compareTo(b);
    }

    static final class Registration {
        final Query query;
        final EventListener<QuerySnapshot> listener;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver() {
            QuerySnapshot snapshot = query.run();
            query.firestore.mainHandler.post(() -> listener.onEvent(snapshot, null));
        }
    }
}
