/*
 * Stores favourite themes in a local SQLite table of category and theme index pairs. Rows are
 * added by insert, looked up by theme index to decide whether a theme is a favourite, and deleted
 * by theme index.
 */
package com.example.custom.volumepanel.VolumeControl.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "VolumeStyle.db";

    public static final String FAVOURITE_TABLE_NAME = "tbl_favourite";
    public static final String FAVOURITE_COLUMN_ID = "id";
    public static final String FAVOURITE_CATEGORY_INDEX = "category_index";
    public static final String FAVOURITE_THEME_INDEX = "theme_index";


    public DBHelper(Context context) {
        // Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table " + FAVOURITE_TABLE_NAME + " ("
                + FAVOURITE_COLUMN_ID + " integer primary key AUTOINCREMENT, "
                + FAVOURITE_CATEGORY_INDEX + " integer, "
                + FAVOURITE_THEME_INDEX + " integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it empty, so stored favourites do not
        // survive an upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FAVOURITE_TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns the new row id, or -1 if the insert fails; nothing stops the same category and theme
     * pair being stored twice.
     */
    public long insertFavourite(int categoryId, int themeId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(FAVOURITE_CATEGORY_INDEX, categoryId);
        contentValues.put(FAVOURITE_THEME_INDEX, themeId);

        return db.insert(FAVOURITE_TABLE_NAME, null, contentValues);

    }

    public Integer removeFavourite(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the theme index column, so every row for that theme is removed, and the
        // number of deleted rows is returned.
        return db.delete(FAVOURITE_TABLE_NAME,
                FAVOURITE_THEME_INDEX + " = ? ",
                new String[]{String.valueOf(id)});
    }

    public boolean getIsFavourite(int theme_index) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList list_favourite = new ArrayList();

        Cursor cursor = db.rawQuery("select * from tbl_favourite where theme_index=" + theme_index, null);
        cursor.moveToFirst();

        // Collects the theme index (column 2) of each matching row; any match, duplicates
        // included, makes the result true.
        while (cursor.isAfterLast() == false) {
            list_favourite.add(cursor.getInt(2));
            cursor.moveToNext();
        }

        cursor.close();
        if (list_favourite.size() == 0) {
            return false;
        }
        return true;
    }
}
