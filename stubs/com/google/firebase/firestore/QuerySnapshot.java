// A stand-in for Cloud Firestore's QuerySnapshot (a server that can't be had): a collection read from the in-memory store.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** The documents of a collection as they were when read, in document id order. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }

    public int size() {
        return documents.size();
    }
}
