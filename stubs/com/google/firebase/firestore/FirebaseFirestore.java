// A stand-in for Cloud Firestore's FirebaseFirestore (a server that can't be had): a working in-memory document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Documents by path ("collection/document/collection/document..."), each a map of fields. Every
 * read and write answers through a Task. Whole numbers are kept as Long and fractions as Double,
 * as the server keeps them.
 */
public class FirebaseFirestore {

    /**
     * Keeps all documents in this process's memory, so they are lost when it ends, whereas the
     * library syncs them with the server and a local cache.
     */
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Document path to fields, in path order. */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, path(collectionPath, true));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, path(documentPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * The path with its slashes trimmed. A collection path has an odd number of segments, a
     * document path an even one.
     */
    static String path(String path, boolean collection) {
        StringBuilder normalized = new StringBuilder();
        int segments = 0;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                // Empty segments are skipped, so "a//b" reads as "a/b", whereas the library
                // rejects a path containing //.
                normalized.append(segments++ == 0 ? "" : "/").append(segment);
            }
        }
        if (segments == 0 || (segments % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " path: " + path);
        }
        return normalized.toString();
    }

    /** Writes each document of writes at once; a null value deletes the document. */
    synchronized void write(Map<String, Map<String, Object>> writes) {
        for (Map.Entry<String, Map<String, Object>> write : writes.entrySet()) {
            if (write.getValue() == null) {
                documents.remove(write.getKey());
            } else {
                documents.put(write.getKey(), write.getValue());
            }
        }
    }

    /** A copy of the document's fields, or null when there is no such document. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String documentPath) {
        return (Map<String, Object>) value(documents.get(documentPath));
    }

    /** Copies of the documents directly in the collection, by path. */
    synchronized List<QueryDocumentSnapshot> list(String collectionPath) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (String documentPath : documents.keySet()) {
            if (documentPath.substring(0, documentPath.lastIndexOf('/')).equals(collectionPath)) {
                found.add(new QueryDocumentSnapshot(read(documentPath)));
            }
        }
        return found;
    }

    /** The fields of data (a map of field names to values) as the store keeps them. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> fields(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Document data must be a map of fields, not " + data);
        }
        return (Map<String, Object>) value(data);
    }

    /** A copy of value in the store's types. */
    private static Object value(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(value(item));
            }
            return copy;
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), value(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    /** Runs operation now and answers with its result, or with its failure. */
    static <T> Task<T> answer(Callable<T> operation) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            // The task is complete before it is returned, whereas the library's tasks complete
            // later, after the server or cache answers.
            source.setResult(operation.call());
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
