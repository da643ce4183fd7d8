/*
 * Gives read access to a bundled SQLite file of phrasal verbs. ensureDatabase copies the file out
 * of assets if it is not on disk, openDatabase opens it into a static connection shared by all
 * instances, and lookupDefinition and getAllWords query that connection's words table. onCreate
 * and onUpgrade do nothing, so the schema comes only from the copied file.
 */
package com.fenbeno.dictionary.data;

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

public class AssetDatabase extends SQLiteOpenHelper {
    public Context context;
    /**
     * Static and overwritten by every constructor, so all instances share one path.
     */
    private static String        databasePath = "";
    /**
     * Shared by all instances; openDatabase must have run before any query uses it.
     */
    static         SQLiteDatabase database;
    private        String        logTag        = "PhrasalDatabaseHelperClass";
    private String definition = "";
    /**
     * getAllWords clears and refills this same list and returns it, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<String> wordList = new ArrayList<>();

    public AssetDatabase(Context context) {
        super(context, "phrasal.db", null, 1);
        this.context = context;
        AssetDatabase.databasePath = context.getDatabasePath("phrasal.db").getPath();
    }

    // Copies the bundled phrasal verb database out of the assets folder.
    private void copyDatabaseFromAssets() throws IOException {
        final InputStream  inputStream  = context.getAssets().open("phrasal.db");
        final String       outFileName  = databasePath + "phrasal.db";
        final OutputStream outputStream = new FileOutputStream(outFileName);
        final byte[]buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    public String lookupDefinition(String word) {
        definition = "";
        try {

            // The word is bound as a parameter; only the first matching row is read, and its third
            // column (index 2) is the definition.
            String sql = "select * From words where eng=?";
            Cursor c = database.rawQuery(sql, new String[]{word});

            if (c.moveToFirst()) {
                definition = c.getString(2);
            }
            c.close();
        } catch (SQLException sqlEx) {
            Log.e(logTag, sqlEx.getMessage());

        } catch (Exception ex) {

            Log.e(logTag, ex.getMessage());
        }

        // Returns an empty string when there is no match or the query fails.
        return definition;
    }

    public void ensureDatabase() throws IOException {
        if (!databaseExists()) {
            // Opens or creates the helper's own database before the asset copy is written.
            getWritableDatabase();
            copyDatabaseFromAssets();
        }
    }

    public boolean databaseExists() {
        // Uses the same path string that the copy writes to and openDatabase opens.
        final File databaseFile = new File(AssetDatabase.databasePath + "phrasal.db");
        return databaseFile.exists();
    }

    public void openDatabase() {
        // Opens read-write and replaces the static connection for every instance.
        AssetDatabase.database = SQLiteDatabase.openDatabase(
                AssetDatabase.databasePath + "phrasal.db", null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes the shared static connection before the helper's own connection.
        if (AssetDatabase.database != null) {
            AssetDatabase.database.close();
        }
        super.close();
    }


    public ArrayList<String> getAllWords() {
        wordList.clear();
        try {
            String str = "select * From words";
            Cursor cur = database.rawQuery(str, null);
            while (cur.moveToNext()) {
                // Collects column index 1 of every row, in the order the cursor returns them.
                wordList.add(cur.getString(1));
            }
            cur.close();


        } catch (SQLException sqlEx) {
            Log.e("DataBaseHelperClass", sqlEx.getMessage());

        } catch (Exception ex) {

            Log.e("DataBaseHelperClass", ex.getMessage());
        }

        return wordList;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
