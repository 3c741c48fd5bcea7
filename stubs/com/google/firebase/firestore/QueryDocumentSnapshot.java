// A stand-in for Cloud Firestore's QueryDocumentSnapshot (a server that can't be had): a document of a collection read.
package com.google.firebase.firestore;

import java.util.Map;

/** A document found by a collection read, so one that exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(Map<String, Object> fields) {
        super(fields);
    }
}
