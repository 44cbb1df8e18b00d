/*
 * Creates and opens a local SQLite database holding one table, phonetb, where each row stores a
 * required name, phone number, image and user id under an autoincrement key.
 */
package cn.com.zalnevex.pay.activity.transfer.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because of the if not exists guard, a second create call leaves an existing table and
		// its rows untouched.
		db.execSQL("create table if not exists phonetb(_id integer primary key autoincrement,"
				+ "NAME text not null,PHONE_NO text not null,IMG text not null,USERID text not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
