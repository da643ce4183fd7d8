package com.fenbeno.dictionary.model;

/**
 * A favorite word, with its type tag (stored in column "types") and its serial, index (column
 * "key").
 */
public class WordEntry {
    private String word;
    private String type;
    private int index;

    public WordEntry() {
    }

    public WordEntry(String word, String type, int index) {
        this.word = word;
        this.type = type;
        this.index = index;
    }

    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
