// A stand-in for Cloud Firestore's CollectionReference (a server that can't be had): a collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

/** A collection by path. */
public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.path(path + "/" + documentPath, false));
    }

    /** The collection's documents as they are now. */
    public Task<QuerySnapshot> get() {
        // Completed before returning, whereas the library answers later from the server or cache.
        return FirebaseFirestore.answer(() -> new QuerySnapshot(firestore.list(path)));
    }
}
