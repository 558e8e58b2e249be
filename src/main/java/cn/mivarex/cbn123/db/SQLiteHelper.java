/*
 * Defines the local SQLite database cbn123.db and builds its three tables. SQLiteOpenHelper calls
 * onCreate only when the file does not exist yet, and on each open it compares DATABASE_VERSION
 * with the stored version.
 */
package cn.mivarex.cbn123.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "cbn123.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
	 * copy; onCreate does not run again there.
	 */
	public static final int DATABASE_VERSION =4;
	public static final String TABLE_LOCAL = "LW_local";
	public static final String TABLE_PASSENGER = "LW_passenger";
	public static final String TABLE_ORDERNO = "LW_orderno";

	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These columns match the fields of LandMarkSearchRS. An integer primary key is the SQLite
		// rowid, filled in automatically when an insert leaves id out.
		String sql = "CREATE TABLE " + TABLE_LOCAL
				+ "(id integer primary key,CityCode text,CityName text,LandMarkName text,Category text,CountryCode text,Hotels text)";
		db.execSQL(sql);
		String sql_p="CREATE TABLE " + TABLE_PASSENGER
				+ "(id integer primary key,PassengerName text,PassengerType integer,CertType text,CertCode text)";
		db.execSQL(sql_p);
		String sql_l="CREATE TABLE " + TABLE_ORDERNO
				+ "(id integer primary key,PassengerName text,OrderNo text)";
		db.execSQL(sql_l);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
