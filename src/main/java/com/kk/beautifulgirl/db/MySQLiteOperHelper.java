/*
 * Creates and opens the SQLite database, named 7KK_DB at version 1 by default, and builds the
 * favorite table with an autoincremented integer key and a pic_address column when the file is
 * first created.
 */
package com.kk.beautifulgirl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOperHelper extends SQLiteOpenHelper {

    public MySQLiteOperHelper(Context context, String name,  
            SQLiteDatabase.CursorFactory factory, int version) {  
        super(context, name, factory, version);  
    } 
    
    public MySQLiteOperHelper(Context context) {
    	super(context, DB_NAME, null, 1);
    }
    public static String DB_NAME = "7KK_DB";
    @Override
	public void onCreate(SQLiteDatabase db) {
    	db.execSQL("create table favorite (pic_id integer primary key autoincrement,pic_address varchar(50))"); 
	}
	/**
	 * Left empty, so raising the version changes no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
