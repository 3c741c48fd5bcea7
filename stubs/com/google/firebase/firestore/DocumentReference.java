// A stand-in for Cloud Firestore's DocumentReference (a server that can't be had): a document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

/** A document by path; it exists once something is set in it. */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.path(path + "/" + collectionPath, true));
    }

    /** Replaces the document's fields by data, a map of field names to values. */
    public Task<Void> set(Object data) {
        return FirebaseFirestore.answer(() -> {
            // Only maps are accepted here, whereas the library also maps plain objects through
            // their getters and fields.
            firestore.write(Collections.singletonMap(path, FirebaseFirestore.fields(data)));
            return null;
        });
    }

    public Task<Void> delete() {
        return FirebaseFirestore.answer(() -> {
            firestore.write(Collections.<String, Map<String, Object>>singletonMap(path, null));
            return null;
        });
    }

    /** The document as it is now; a document never set has no fields. */
    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.answer(() -> new DocumentSnapshot(firestore.read(path)));
    }
}
