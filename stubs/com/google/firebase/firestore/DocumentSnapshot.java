// A stand-in for Cloud Firestore's DocumentSnapshot (a server that can't be had): a document read from the in-memory store.
package com.google.firebase.firestore;

import java.util.Map;

/** A document's fields as they were when read; none when the document did not exist. */
public class DocumentSnapshot {

    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** Whether the document existed when read. */
    public boolean exists() {
        return fields != null;
    }

    /** The field's value, or null when the field or the document is missing. */
    public Object get(String field) {
        // The name is a plain key, whereas the library follows dots into nested maps.
        return fields == null ? null : fields.get(field);
    }
}
