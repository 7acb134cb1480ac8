/*
 * Runs insert, delete, update and query operations on the favorite table, where each row pairs an
 * autoincremented pic_id with a pic_address string. Each method gets its own database handle from
 * the helper, runs one statement, then closes the handle or the helper before returning. Calls
 * therefore need no setup or ordering beyond construction.
 */
package com.kk.beautifulgirl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kk.beautifulgirl.domain.FavoriteInfo;

import java.util.ArrayList;

public class DBUtil {
	private Context context;
	private FavoriteInfo info;
	private MySQLiteOperHelper helper;
	private SQLiteDatabase db;
	public DBUtil(Context context) {
		this.helper = new MySQLiteOperHelper(context);
	}
	/**
	 * insert data into the favorite table 
	 * 
	 */
	public void insert(String address) {	    
        // 开启数据库连接  
        db = helper.getWritableDatabase();  
        
        // 实例化常量值  
        ContentValues cValue = new ContentValues();  
        // pic_id is left out so SQLite assigns the next autoincrement key; inserting the same
        // address twice creates two rows.
        cValue.put("pic_address",address);  
 
  
        // 调用insert方法，就可以将数据插入到数据库当中  
        // 第一个参数:表名称  
        // 第二个参数：SQl不允许一个空列，如果ContentValues是空的，那么这一列被明确的指明为NULL值  
        // 第三个参数：ContentValues对象  
        db.insert("favorite", null, cValue);  
        db.close(); 	
	}
	/**
	 * delete the data 
	 * 
	 */
	public void delete(int picId) {
		db = helper.getWritableDatabase();
		// The id is turned into a string for the bound ? argument; an id with no matching row
		// deletes nothing and raises no error.
		db.delete("favorite", "pic_id=?", new String[]{picId+""});
		db.close();
	}
	/**
	 * update data
	 * 
	 */
	public void update(FavoriteInfo info) {
		// 获得数据库操作实例
		db = helper.getWritableDatabase();
		// 生成ContentValues对象 
		ContentValues values = new ContentValues();
		values.put("pic_address", info.getPictAddress());
		// Only pic_address is written; the id selects the row and is never changed.
		db.update("favorite", values, "pic_id=?", new String[]{info.getPicId()+""});
		db.close();
	}
	/**
	 * Get a single favorite
	 * 
	 */
	public FavoriteInfo getSingle(Integer id) {
		// 获得数据库操作实例
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from favorite where pic_id=?", new String[] {id.toString()});
		FavoriteInfo info = null;
		// pic_id is the primary key, so at most one row matches; if none does, the loop never runs
		// and null is returned.
		while (cursor.moveToNext()) {
			// 遍历出查询到的数据，并把遍历出来的数据赋给info对象
			int picId = cursor.getInt(cursor.getColumnIndex("pic_id"));
			String picAddress = cursor.getString(cursor.getColumnIndex("pic_address"));
			info = new FavoriteInfo(picId, picAddress);
		}
		cursor.close();
		db.close();
		return info;
	}
	/**
	 * get all datas
	 *
	 * @return datas
	 */
	public ArrayList<FavoriteInfo> selectAll() {
		 ArrayList<FavoriteInfo> infos = new ArrayList<FavoriteInfo>();  
	        SQLiteDatabase db = helper.getReadableDatabase();  
	 
	        // An empty table yields an empty list, not null.
	        Cursor cursor = db.rawQuery("select * from favorite ", null);  
	        // 遍历所有的数据  
	        while (cursor.moveToNext()) {  
	            int picId = cursor.getInt(cursor.getColumnIndex("pic_id")); 
	            String picAddress = cursor.getString(cursor.getColumnIndex("pic_address")); 
	            // 将每遍历到的一条数据存入info当中  
	            info = new FavoriteInfo(picId, picAddress);  
	            // 将info的每一条数据添加到数据集当中  
	            infos.add(info);  
	        }  
	        // 关闭数据库  
	        cursor.close();
	        helper.close(); 
		return infos;
	}
}
