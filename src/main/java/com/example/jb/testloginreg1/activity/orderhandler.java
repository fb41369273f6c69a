/*
 * Keeps product orders in a local SQLite database named ordermanager, in one table whose columns
 * are quantity, category and product name. Callers pass order objects to the add, update and
 * delete methods, and the read methods build new order objects from rows. The quantity column is
 * the table's primary key, so getorder, updateorder and deleteorder all find their row by the
 * order's quantity. Each method gets the database from the helper itself, so calls need no set
 * order.
 */
package com.example.jb.testloginreg1.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class orderhandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes the helper call onUpgrade, which discards every stored order.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ordermanager";
    // "order" is an SQL keyword, so the table name is quoted
    private static final String TABLE_ORDER = "\"order\"";

    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_PRODUCTNAME = "productname";


    public orderhandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order set here gives the indexes 0, 1 and 2 that getorder and getAllOrders
        // read, and as the INTEGER PRIMARY KEY, each quantity value can be held by only one row.
        String CREATE_ORDER_TABLE = "CREATE TABLE " + TABLE_ORDER +
                "("
                + KEY_QUANTITY + " INTEGER PRIMARY KEY," + KEY_CATEGORY + " TEXT,"
                + KEY_PRODUCTNAME + " TEXT" + ")";
        db.execSQL(CREATE_ORDER_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop table if it exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        //create tables again
        onCreate(db);
    }

    //all CRUD operations
    void addorder(order order) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_CATEGORY, order.getCategory());
        values.put(KEY_PRODUCTNAME, order.getProductname());
        // Because quantity is the primary key, adding an order whose quantity is already stored
        // breaks the key and no row is inserted.
        values.put(KEY_QUANTITY, order.getQuantity());

        // Inserting Row

        db.insert(TABLE_ORDER, null, values);

        db.close();   //closing database connection

    }

    //getting single order
    order getorder(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ORDER, new String[]{KEY_QUANTITY, KEY_CATEGORY, KEY_PRODUCTNAME}, KEY_QUANTITY + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // When no row has the given quantity, the cursor is empty, moveToFirst returns false and
        // the read of column 0 below throws.
        if (cursor != null) cursor.moveToFirst();


        order order = new order();
        order.setQuantity(Integer.parseInt(cursor.getString(0)));
        order.setCategory(cursor.getString(1));
        order.setProductname(cursor.getString(2));
        cursor.close();

        return order;

    }

    //getting all orders

    public List<order> getAllOrders() {
        List<order> orderList = new ArrayList<order>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                order order = new order();
                // SELECT * returns columns in table order, so index 0 is the quantity, which is
                // read as text and then parsed back to an int.
                order.setQuantity(Integer.parseInt(cursor.getString(0)));
                order.setCategory(cursor.getString(1));
                order.setProductname (cursor.getString(2));
                // Adding order to list
                orderList.add(order);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return order list
        return orderList;
    }


    public int updateorder(order order) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Quantity is not put here because it picks the row, and the result is the number of rows
        // changed, which is 0 or 1 given the primary key.
        values.put(KEY_CATEGORY, order.getCategory());
        values.put(KEY_PRODUCTNAME, order.getProductname());


        // updating row
        return db.update(TABLE_ORDER, values, KEY_QUANTITY + " = ?",
                new String[]{String.valueOf(order.getQuantity())});

    }

    public void deleteorder(order order) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ORDER, KEY_QUANTITY + " = ?",
                new String[]{String.valueOf(order.getQuantity())});
        db.close();
    }

    public int getorderCount () {
        String countQuery = "SELECT  * FROM " + TABLE_ORDER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count comes from loading every row and asking the cursor how many it holds, so an
        // empty table gives 0.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
