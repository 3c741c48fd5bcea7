/*
 * Looks up a word's CEO picture file through the shared DictionaryRepository, using one eagerly
 * created instance; the word id is bound as a string parameter, and callers always get a String
 * back, never null.
 */
package com.seltavik.ld.dict.data;

/**
 * Pictures of the companies' chief executives, shown by the CEO quizzes.
 */
public class ImagePathRepository {

    private static final ImagePathRepository instance = new ImagePathRepository();

    public static ImagePathRepository getInstance() {
        return instance;
    }

    // Image file of the word's CEO picture, or "" when it has none.
    public String getImagePath(int wordId) {
        String path = DictionaryRepository.getInstance().text("SELECT person_image FROM word WHERE id = ?", String.valueOf(wordId));
        return path == null ? "" : path;
    }
}
