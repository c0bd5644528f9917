package com.obsania.formula;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships in the assets. createDataBase copies it to the app's database path
 * the first time, so later changes to the fav column stay.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "formula.db";
    private final Context myContext;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    /**
     * Copies the bundled database once. A copy that fails is an error, since every screen reads it.
     */
    public void createDataBase() {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try {
            InputStream input = myContext.getAssets().open(DB_NAME);
            OutputStream output = new FileOutputStream(dbFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            throw new Error("Error copying database", e);
        }
    }

    /**
     * Opens the copied database as this helper's own handle, which the caller's next
     * getReadableDatabase or getWritableDatabase returns, so each helper holds one connection.
     */
    public void openDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
