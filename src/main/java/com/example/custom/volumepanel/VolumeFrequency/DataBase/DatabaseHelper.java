/*
 * Stores saved graph records in one SQLite table and reads them back as GraphModelClass objects.
 * The constructor fixes the file name and schema version 1. onCreate builds the table when the
 * database is first opened. onUpgrade drops the table and rebuilds it, so a version change
 * discards every saved row. addData inserts a record, getLogData returns all rows, deleteLogData
 * removes one by id and deleteAllRecords empties the table. Each method opens the database itself,
 * so callers need no setup call first.
 */
package com.example.custom.volumepanel.VolumeFrequency.DataBase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.custom.volumepanel.VolumeFrequency.Model.GraphModelClass;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "mylist.db";
    public static final String TABLE_NAME = "mylist_data";
    public static final String COL_ID = "ID";
    public static final String COL_TITLE = "col_title";
    public static final String COL_FREQUENCY = "col_Frequency";
    public static final String COL_AMPLITUDE = "col_Amplitude";
    public static final String COL_CURRENT_DATE = "col_currentDate";

    public DatabaseHelper(Context context) {
        // Raising this version number makes the next open run onUpgrade, which wipes the table.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // With AUTOINCREMENT, ids of deleted rows are never handed out again. The column names
        // here must stay equal to the COL_ constants and to the names read in getLogData.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " " + COL_TITLE + " TEXT," +
                "" + COL_FREQUENCY + " TEXT," +
                "" + COL_AMPLITUDE + " TEXT," +
                "" + COL_CURRENT_DATE + " TEXT)");
  }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops the old table with all its rows before onCreate builds the current schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
  }


    public void deleteLogData(int p_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are matched by the integer ID; an id with no row deletes nothing and raises no
        // error.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COL_ID + "='" +p_id+ "'");
        db.close();
    }



    /**
     * The model's id is not written; SQLite assigns the ID on insert. Returns false only when the
     * insert fails.
     */
    public boolean addData(GraphModelClass gmc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_TITLE, gmc.getTitle());
        contentValues.put(COL_FREQUENCY, gmc.getFrequency());
        contentValues.put(COL_AMPLITUDE, gmc.getAmplitude());
        contentValues.put(COL_CURRENT_DATE, gmc.getCurrentDate());


        // insert returns the new row's ID, or -1 if the row could not be written.
        long result = db.insert(TABLE_NAME, null, contentValues);
        Log.d("database:",""+contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }

    }




    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where-clause removes every row. Ids already used are still not reused afterwards.
        db.delete(TABLE_NAME, null, null);

    }

    // Method to get Log Data from Database
    @SuppressLint("Range")
    public ArrayList<GraphModelClass> getLogData() {

        ArrayList<GraphModelClass> gdi = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // There is no ORDER BY, so callers get the rows in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);


        // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                GraphModelClass gmc = new GraphModelClass();


                // Columns are looked up by literal names that must match the schema; a name
                // missing from the result gives index -1, which the Range suppression above leaves
                // unchecked.
                gmc.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                gmc.setTitle(cursor.getString(cursor.getColumnIndex("col_title")));
                gmc.setFrequency(cursor.getString(cursor.getColumnIndex("col_Frequency")));
                gmc.setAmplitude(cursor.getString(cursor.getColumnIndex("col_Amplitude")));
                gmc.setCurrentDate(cursor.getString(cursor.getColumnIndex("col_currentDate")));



                gdi.add(gmc);
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The cursor and database are closed before returning; the list holds its own copies of
        // the values read.
        db.close();

        return gdi;
    }
}
