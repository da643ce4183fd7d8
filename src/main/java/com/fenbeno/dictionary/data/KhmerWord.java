/*
 * Holds one Khmer headword and its numeric id; the constructor sets only the word, and id stays 0
 * until setId is called.
 */
package com.fenbeno.dictionary.data;

public class KhmerWord {
    String word;
    int id;

    public KhmerWord(String word){
        this.word = word;
    }
    public void setId(int id) { this.id = id; }
    public int getId() {
        return this.id;
    }
    public void setWord(String wordName) { this.word = wordName; }
    public String getWord() {
        return this.word;
    }
}
