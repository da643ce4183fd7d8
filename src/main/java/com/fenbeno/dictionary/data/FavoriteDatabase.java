/*
 * Stores favourite words in table tbFavorite of database dbFavorite, one row per word with its
 * type and key. getFavorites builds WordEntry objects and returns them in the reverse of cursor
 * order. addFavorite inserts without checking for an existing row, so duplicates are kept unless
 * the caller first checks isFavorite. removeFavorite deletes by word. addFavorite, isFavorite,
 * clearFavorites and removeFavorite each close the database when they finish.
 */
package com.fenbeno.dictionary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenbeno.dictionary.model.WordEntry;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDatabase extends SQLiteOpenHelper {
    public FavoriteDatabase(Context context) {
        super(context, "dbFavorite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column has no declared type and is never given a value by addFavorite. Columns 1
        // to 3 are word, types and key, which getFavorites reads by position.
        String CREATE_FAV_TABLE = "CREATE TABLE tbFavorite(id " +
                " PRIMARY KEY,word TEXT,types TEXT,key INTEGER)";
        db.execSQL(CREATE_FAV_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every stored favourite and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS tbFavorite");
        onCreate(db);
    }

    // Get All favorites
    public List<WordEntry> getFavorites() {
        List<WordEntry> entries = new ArrayList<>();
        String query = "SELECT  * FROM tbFavorite";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each record is inserted at index 0, so for rows A, B, C in cursor order the list
                // becomes C, B, A.
                WordEntry record = new WordEntry();
                record.setWord(cursor.getString(1));
                record.setType(cursor.getString(2));
                record.setIndex(cursor.getInt(3));
                // Adding
                entries.add(0,record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return entry list
        return entries;
    }

    // Adding new entry word
    public void addFavorite(WordEntry entry) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("word", entry.getWord());
        values.put("types", entry.getType());
        // The index goes into the key column, which getFavorites reads back as column 3.
        values.put("key", entry.getIndex());

        // Inserting Row
        db.insert("tbFavorite", null, values);
        db.close(); // Closing database connection
    }

    public boolean isFavorite(String word) {
        boolean exists = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Matches the word exactly; with SQLite's default collation this is case-sensitive.
            Cursor cursor = db.rawQuery("SELECT * FROM tbFavorite WHERE word =? ", new String[]{String.valueOf(word)});
            if (cursor.moveToNext()) {
                exists = true;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("Check Database ID", "Error find ID");
        }
        db.close();
        return exists;
    }

    // Delete all favorites
    public void clearFavorites() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause deletes every row.
            db.delete("tbFavorite", null, null);
            db.close();
        } catch (SQLException e) {
            Log.e("Check ID", "Error find ID");
        }  catch (Exception e) {

        }
    }

    public void removeFavorite(WordEntry entry) {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches by word, not by index, so every row with that word is removed at once.
            db.delete("tbFavorite", "word = ?", new String[]{String.valueOf(entry.getWord())});
            db.close();
    }
}
