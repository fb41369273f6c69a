/*
 * SQLite helper for the database "userlogin", which holds one table with name and email text
 * columns. LoginActivity adds a row after a successful sign-in, getUserDetails reads the first row
 * and deleteUsers empties the table. Each method opens the database and closes it before
 * returning.
 */
package com.example.jb.testloginreg1.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Holds the signed-in user's name and email; logout deletes the rows.
 */
public class SQLiteHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "userlogin";
    private static final String TABLE_USER = "user";

    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or uniqueness constraint, so each addUser call adds a row even for a
        // repeated email.
        db.execSQL("CREATE TABLE " + TABLE_USER + "(" + KEY_NAME + " TEXT," + KEY_EMAIL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops the table with all stored users and then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    public void addUser(String name, String email) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_EMAIL, email);
        db.insert(TABLE_USER, null, values);
        db.close();
    }

    /**
     * The first stored user under the keys "name" and "email"; empty when nobody is stored.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER, new String[]{KEY_NAME, KEY_EMAIL}, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            // Indices 0 and 1 follow the projection order given to query.
            user.put(KEY_NAME, cursor.getString(0));
            user.put(KEY_EMAIL, cursor.getString(1));
        }
        cursor.close();
        db.close();
        return user;
    }

    public void deleteUsers() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        db.close();
    }
}
