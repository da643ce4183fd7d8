package com.fenbeno.dictionary.model;

/**
 * A favorite word. The definition field holds the entry's type tag (stored in column "types"),
 * and index holds its serial (column "key").
 */
public class WordEntry {
    private String word;
    private String definition;
    private int index;

    public WordEntry() {
    }

    public WordEntry(String word, String definition, int index) {
        this.word = word;
        this.definition = definition;
        this.index = index;
    }

    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }
    public String getDefinition() { return definition; }
    public void setDefinition(String definition) { this.definition = definition; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
