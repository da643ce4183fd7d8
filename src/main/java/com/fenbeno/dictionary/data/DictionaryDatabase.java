/*
 * Gives SQLite access to the bundled dictionary file alldb.sqlite. prepareDatabase copies the file
 * from the app's assets when its existence check fails. openDatabase then opens it read-write into
 * a static handle shared by all instances, and every query reads through that handle, so
 * openDatabase must run before any query. The list queries refill instance fields that are cleared
 * at the start of each call, so a returned list is the same object that the next call on that
 * instance changes. On a query error the method logs it and returns "" or whatever rows it had
 * already collected.
 */
package com.fenbeno.dictionary.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DictionaryDatabase extends SQLiteOpenHelper {

    /**
     * Static, so a database opened through one instance is the one every instance queries, and
     * close on any instance closes it for all.
     */
    static SQLiteDatabase database;
    public Context context;
    private String result = "";
    private ArrayList<String> words = new ArrayList<String>();
    private ArrayList<String> keywords = new ArrayList<String>();
    private ArrayList<KhmerWord> khmerEntries = new ArrayList<KhmerWord>();
    private String dictionaryTable = "dictionary";
    private String dicTable = "dic";
    @SuppressLint("SdCardPath")
    private static String databasePath;
    public DictionaryDatabase(Context context) {
        // Version 2 with empty onCreate and onUpgrade: the helper creates no schema, and all
        // tables come from the copied asset file.
        super(context, "alldb.sqlite", null, 2);
        this.context = context;
        databasePath = context.getDatabasePath("alldb.sqlite").getPath();
    }

    private boolean databaseExists() {
        File dbFile = new File(databasePath + "alldb.sqlite");
        return dbFile.exists();
    }

    /**
     * Copies in 1024-byte chunks; the loop ends when read returns 0 or -1. An IOException here
     * propagates to prepareDatabase's caller.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream mInput = context.getAssets().open("alldb.sqlite");
        String outFileName = databasePath + "alldb.sqlite";
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public void prepareDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // Opening the helper's database first makes sure the app's database directory exists
            // before the copy writes into it.
            this.getWritableDatabase();
            copyDatabaseFromAssets();
        }
    }

    public void openDatabase() {
        String mPath = databasePath + "alldb.sqlite";
        // Replaces the static handle, so a second call leaves the earlier connection unreferenced
        // by this class.
        database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
    @Override
    public synchronized void close() {
        // Closes the shared handle from openDatabase, then the helper's own connection.
        if(database != null)
            database.close();
        super.close();
    }
    public String getWordBySerial (int serial){
        result = "";
        // serial is an int, so only digits go into the SQL text. The method returns column 1 of
        // the first matching eng row, or "" when no row matches.
        String query = "select *From eng where serial='"+serial+"'";
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                result = cursor.getString(1);
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataBaseHelperClass", mSQLException.getMessage());
        } catch (Exception e) {
            Log.e("DataBaseHelperClass", e.getMessage());
        }
        return result;
    }
    public ArrayList<String> getWords() {
        words.clear();
        try {
            // Collects column 1 of every dic row in cursor order; an empty table gives an empty
            // list.
            String query = "select * From " + dicTable;
            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                words.add(cursor.getString(1));
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataBaseHelperClass", mSQLException.getMessage());
        } catch (Exception e) {
            Log.e("DataBaseHelperClass", e.getMessage());
        }

        return words;
    }

    public String lookupWord (String word){
        result = "";
        // The word is bound as a parameter, and only the first matching row is used.
        String query = "select *From "+dicTable+" where word=?";
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(word)});
            if (cursor.moveToFirst()) {
                // Builds display text from columns 2 and 3, labelled English and Khmer and joined
                // by an HTML <br>, then a newline and column 4. For example, values a, b, c give
                // "English( a ) <br> ខ្មែរ( b )\nc".
                result = "English( "+cursor.getString(2)+" ) <br> ខ្មែរ( "+cursor.getString(3)+" )\n"+cursor.getString(4);
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataBaseHelperClass", mSQLException.getMessage());
        } catch (Exception e) {
            Log.e("DataBaseHelperClass", e.getMessage());
        }
        return result;
    }

    public ArrayList<String> getKeywords() {
        keywords.clear();
        try {
            // Same pattern as getWords, but reads column 1 of the dictionary table.
            String query = "select * From " + dictionaryTable;
            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(1));
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataBaseHelperClass", mSQLException.getMessage());
        } catch (Exception e) {
            Log.e("DataBaseHelperClass", e.getMessage());
        }

        return keywords;
    }
    public String lookupKeyword (String keyword){
        result = "";
        // Returns column 2 of the first row whose keyword matches exactly, or "" when none does.
        String query = "select *From "+dictionaryTable+" where keyword=?";
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(keyword)});
            if (cursor.moveToFirst()) {
                result = cursor.getString(2);
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataBaseHelperClass", mSQLException.getMessage());
        } catch (Exception e) {
            Log.e("DataBaseHelperClass", e.getMessage());
        }
        return result;
    }

    public List<KhmerWord> getKhmerEntries() { // get all khmer words
        khmerEntries.clear();
        try {
            String query = "select * From khm";
            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // The constructor argument is the helper's database name, but setWord below
                // replaces it with column 1, and the id comes from column 0.
                KhmerWord wordEntry = new KhmerWord(this.getDatabaseName());
                wordEntry.setId(cursor.getInt(0));
                wordEntry.setWord(cursor.getString(1));
                khmerEntries.add(wordEntry);
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.e("DataBaseHelperClass", mSQLException.getMessage());
        } catch (Exception e) {
            Log.e("DataBaseHelperClass", e.getMessage());
        }

        return khmerEntries;
    }
}
