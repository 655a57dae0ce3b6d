/*
 * Stores SocialNetwork entries as rows of one SQLite table, ListSocialNetwork, in the database
 * db_quick_social_network. savePageInfo inserts a new row per call, loadPageInfos appends every
 * row to a list the caller passes in, and removePageInfo deletes the row whose id matches. Each of
 * the three opens the database through the helper, which runs onCreate on first open, and turns a
 * SQLiteException into a false result. Rows are matched to SocialNetwork fields purely by column
 * position, so the CREATE TABLE order in onCreate and the reading order in loadPageInfos must
 * change together.
 */
package com.dalbefen.qsn.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import com.dalbefen.qsn.model.SocialNetwork;

public class TabStorage extends SQLiteOpenHelper
{
    private Context context;

    public TabStorage(Context context, SQLiteDatabase.CursorFactory factory)
    {
        // Version 1 is passed here; raising this number makes the helper call onUpgrade, which
        // wipes the table.
        super(context, "db_quick_social_network", factory, 1);
        this.context = context;
    }

    public boolean savePageInfo(SocialNetwork socialNetwork)
    {
        boolean result = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            // No id is put, so SQLite assigns a fresh one; saving the same object twice gives two
            // rows with different ids.
            contentValues.put("title", socialNetwork.getTitle());
            contentValues.put("sub_title", socialNetwork.getSubTitle());
            contentValues.put("url", socialNetwork.getUrl());
            contentValues.put("last_url", socialNetwork.getLastUrl());
            contentValues.put("position", socialNetwork.getPosition());
            // SQLite stores the boolean as 1 or 0. loadPageInfos reads it back with
            // getInt(6) > 0.
            contentValues.put("incognito", socialNetwork.isIncognito());
            contentValues.put("icon", socialNetwork.getIcon());
            contentValues.put("color_primary", socialNetwork.getColorPrimary());
            contentValues.put("color_primary_dark", socialNetwork.getColorPrimaryDark());
            contentValues.put("color_accent", socialNetwork.getColorAccent());
            contentValues.put("flag", socialNetwork.getFlag());

            sqLiteDatabase.insert("ListSocialNetwork", null, contentValues);
            sqLiteDatabase.close();
            // Set only after insert and close return without throwing.
            result = true;

        }catch (SQLiteException e){

        }
        return result;
    }



    public boolean loadPageInfos(ArrayList<SocialNetwork> socialNetworks)
    {
        boolean result = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // SELECT * yields columns in the CREATE TABLE order, which the indexes below rely on:
            // 0 id, 1 title, 2 sub_title, 3 url, 4 last_url, 5 position, 6 incognito, 7 icon, 8
            // color_primary, 9 color_primary_dark, 10 color_accent, 11 flag.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM ListSocialNetwork", null);

            // On an empty table moveToFirst is false, nothing is added and the method still
            // returns true. Rows are appended, so a list that already holds entries keeps them.
            if (cursor.moveToFirst())
            {
                do {

                    socialNetworks.add(
                            new SocialNetwork(cursor.getInt(0),
                                    cursor.getString(1),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    cursor.getString(4),
                                    cursor.getInt(5),
                                    cursor.getInt(6) > 0,
                                    cursor.getInt(7),
                                    cursor.getString(8),
                                    cursor.getString(9),
                                    cursor.getString(10),
                                    cursor.getString(11)
                            ));

                } while (cursor.moveToNext());
            }

            cursor.close();
            sqLiteDatabase.close();
            result = true;

        }catch (SQLiteException e){
        }
        return result;
    }

    public boolean removePageInfo(SocialNetwork socialNetwork)
    {
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // The id is passed as a string argument, and the result is true only when at least one
            // row matched, so an unknown id gives false.
            if (sqLiteDatabase.delete("ListSocialNetwork", "id = ?", new String[]{String.valueOf(socialNetwork.getId())})>0)
            {
                return true;
            }
            else return false;

        }catch (SQLiteException e){
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        final String SQL_CREATE_sql = "CREATE TABLE IF NOT EXISTS 'ListSocialNetwork'(" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , " +
                "title TEXT, "+
                "sub_title TEXT, "+
                "url TEXT, "+
                "last_url TEXT, "+
                "position INTEGER, "+
                "incognito BOOL, "+
                "icon INTEGER, "+
                "color_primary TEXT, "+
                "color_primary_dark TEXT, "+
                "color_accent TEXT, "+
                "flag TEXT"+
        ")";

        sqLiteDatabase.execSQL(SQL_CREATE_sql);
    }

    /**
     * Any version change discards every stored row and recreates the empty table. Neither
     * version number is looked at.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        String sql_drop = "DROP TABLE IF EXISTS ListSocialNetwork";
        sqLiteDatabase.execSQL(sql_drop);
        onCreate(sqLiteDatabase);
    }

}
