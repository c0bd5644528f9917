/*
 * Looks up image rows in the app's SQLite database by category and name. The constructor runs the
 * helper's create and open steps and keeps a readable database in db, which every later
 * getParticulorimage call reuses. imageview builds one instance and takes its image asset name
 * from the first row returned.
 */
package com.obsania.formula;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DataManager {


	DataBaseHelper myDbHelper;
	Cursor cur = null;
	SQLiteDatabase db;

	public DataManager(Context context) {

		myDbHelper = new DataBaseHelper(context);
		myDbHelper.createDataBase();
		try {

			// A failed open is only printed, so construction still goes on to getReadableDatabase.
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		db = myDbHelper.getReadableDatabase();
	}

	/***************************
	 * get the images of one category with the given name
	 ***************************/
	public List<getsetadapter> getParticulorimage(String strname, String sub_cat) {
		// Binding order matters: sub_cat fills main_category and strname fills name. No match
		// gives an empty list, and the cursor is closed either way.
		Cursor cur = db.rawQuery("SELECT * FROM image WHERE main_category =? and name= ?;",
				new String[]{String.valueOf(sub_cat), String.valueOf(strname)});
		Log.e("query", "" + cur);
		List<getsetadapter> item_data = new ArrayList<getsetadapter>();
		if (cur.getCount() != 0 && cur.moveToFirst()) {
			do {
				getsetadapter obj = new getsetadapter();
				obj.id = cur.getString(cur.getColumnIndex("id"));
				obj.image = cur.getString(cur.getColumnIndex("image"));
				obj.name = cur.getString(cur.getColumnIndex("name"));
				obj.main_category = cur.getString(cur.getColumnIndex("main_category"));
				obj.fav = cur.getString(cur.getColumnIndex("fav"));
				item_data.add(obj);
			} while (cur.moveToNext());
		}
		cur.close();

		return item_data;
	}


}
