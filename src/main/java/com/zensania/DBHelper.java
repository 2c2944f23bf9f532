/*
 * Keeps a SQLite table of favourite channels. Each row holds the channel id in id_cha and a sort
 * number that sets the display order. New favourites get the highest existing sort plus one, so
 * they go to the end. setsort_fav renumbers the sort values to match a list's order. Channel ids
 * are passed in as strings.
 */
package com.zensania;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "data.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has an autoincrement row id, a sort order and the channel id.
        db.execSQL("create table fav (id integer primary key autoincrement,sort integer,id_cha integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the channel ids ordered by ascending sort, or an empty list when there are no
     * favourites.
     */
    public ArrayList<Integer> getall_fav() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM fav ORDER BY sort", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getInt(cursor.getColumnIndex("id_cha")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Returns the largest sort value plus one, or 1 when the table is empty. For example, stored
     * sorts 0, 1 and 4 give 5.
     */
    public int get_lastsorttv() {
        int lastsort = 0;
        String selectQuery = "SELECT sort " + "FROM fav " + "ORDER BY sort DESC LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        while (c.moveToNext()) {
            lastsort = c.getInt(0);
        }
        c.close();
        lastsort = lastsort + 1;
        return lastsort;
    }

    /**
     * Inserts the channel only when it is not already present, so each channel id appears at most
     * once. The new row is placed after all existing favourites.
     */
    public void add_fav(String id) {
        if (!exist_fav(id)) {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("sort", get_lastsorttv());
            values.put("id_cha", id);
            db.insert("fav", null, values);
        }
    }

    /**
     * Returns true when at least one row has this channel id. If the query throws an exception, it
     * is caught and the method returns false.
     */
    public boolean exist_fav(String id) {

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT id_cha FROM fav WHERE id_cha=?", new String[]{id});
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
        }
        return false;
    }



    public void delete_fav(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE from fav where id_cha=? ", new Object[]{id});
    }

    /**
     * Sets each matching row's sort to that item's index in the list, so the first item gets sort
     * 0. Rows for channels not in the list keep their old sort.
     */
    public void setsort_fav(ArrayList<ObjectItem> list) {
        SQLiteDatabase db = this.getReadableDatabase();
        for (int i = 0; list.size() > i; i++) {
            ContentValues cv2 = new ContentValues();
            cv2.put("sort",i);
            db.update("fav", cv2,  "id_cha = '" + list.get(i).id + "'", null);
        }
    }

}
