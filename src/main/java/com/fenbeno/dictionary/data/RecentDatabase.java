/*
 * Stores recently viewed words in table tbRecent of database dbRecent, one row per word with its
 * type and key. getRecents returns WordRecord objects in the reverse of cursor order. addRecent
 * inserts without a duplicate check, so callers such as DictionaryAdapter call isRecent first.
 * addRecent, isRecent and clearRecents each close the database when they finish.
 */
package com.fenbeno.dictionary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenbeno.dictionary.model.WordRecord;

import java.util.ArrayList;
import java.util.List;

public class RecentDatabase extends SQLiteOpenHelper {

    public RecentDatabase(Context context) {
        super(context, "dbRecent", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Same layout as the favourites table: an untyped id that inserts leave empty, followed by
        // word, types and key, which getRecents reads as columns 1 to 3.
        String CREATE_RECENT_TABLE = "CREATE TABLE tbRecent(id " +
                " PRIMARY KEY,word TEXT,types TEXT,key INTEGER)";
        db.execSQL(CREATE_RECENT_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all recent entries and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS tbRecent");
        onCreate(db);
    }

    // Getting recents
    public List<WordRecord> getRecents() {
        List<WordRecord> records = new ArrayList<>();

        String query = "SELECT  * FROM tbRecent";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each record is prepended, so for rows A, B, C in cursor order the result is C,
                // B, A.
                WordRecord record = new WordRecord();
                record.setWord(cursor.getString(1));
                record.setType(cursor.getString(2));
                record.setIndex(cursor.getInt(3));
                // Adding
                records.add(0,record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return entry list
        return records;
    }

    // Adding new entry
    public void addRecent(WordRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("word", record.getWord());
        values.put("types", record.getType());
        // The record's index is stored in the key column and read back as column 3.
        values.put("key", record.getIndex());

        // Inserting Row
        db.insert("tbRecent", null, values);
        db.close(); // Closing database connection
    }
    public boolean isRecent(String word) {
        // check whether the word is already stored
        boolean exists = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Exact word match; any matching row means the word is treated as already recorded.
            Cursor cursor = db.rawQuery("SELECT * FROM tbRecent WHERE word =? ", new String[]{String.valueOf(word)});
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
    public void clearRecents() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause removes every recent row; other errors are logged or ignored.
            db.delete("tbRecent", null, null);
            db.close();
        } catch (SQLException e) {
            Log.e("Check ID", "Error find ID");
        }  catch (Exception e) {

        }
    }

}
