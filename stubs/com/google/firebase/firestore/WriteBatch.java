// A stand-in for Cloud Firestore's WriteBatch (a server that can't be had): writes to the in-memory store at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects document writes and makes them all at once on commit. */
public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Replaces the document's fields by data, a map of field names to values, on commit. */
    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.put(documentRef.path, FirebaseFirestore.fields(data));
        return this;
    }

    /**
     * Unlike Firestore, which throws after commit, this stub lets set and commit run again.
     */
    public Task<Void> commit() {
        return FirebaseFirestore.answer(() -> {
            firestore.write(writes);
            return null;
        });
    }
}
