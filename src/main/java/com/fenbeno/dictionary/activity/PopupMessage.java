package com.fenbeno.dictionary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.fenbeno.dictionary.R;
import com.fenbeno.dictionary.data.AssetDatabase;
import com.fenbeno.dictionary.data.DictionaryDatabase;

/**
 * A small dialog showing a favorite word and its definition, looked up by type as the definition
 * screens do: phrasal verbs and "KhToEn" serials as plain text, the other types as HTML.
 */
public class PopupMessage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_message);
        Bundle extras = getIntent().getExtras();
        String word = extras.getString("value");
        String type = extras.getString("type");
        DictionaryDatabase dictionary = new DictionaryDatabase(this);
        CharSequence definition;
        if (type.equalsIgnoreCase("phrasalverbs")) {
            definition = new AssetDatabase(this).lookupDefinition(word);
        } else if (type.equalsIgnoreCase("KhToEn")) {
            definition = dictionary.getWordBySerial(extras.getInt("key"));
        } else if (type.equalsIgnoreCase("KhToKh")) {
            definition = Html.fromHtml(dictionary.lookupKeyword(word));
        } else {
            definition = Html.fromHtml(dictionary.lookupWord(word));
        }
        ((TextView) findViewById(R.id.txViewWord)).setText(word);
        ((TextView) findViewById(R.id.txDefinition)).setText(definition);
    }
}
