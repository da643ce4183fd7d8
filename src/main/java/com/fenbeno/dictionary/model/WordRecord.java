package com.fenbeno.dictionary.model;

/**
 * A word in the lookup history, stored in the same columns as a favorite.
 */
public class WordRecord extends WordEntry {
    public WordRecord() {
    }

    public WordRecord(String word, String type, int index) {
        super(word, type, index);
    }
}
