/*
 * Stores and reads three record types in local SQLite tables through SQLiteHelper: landmark rows
 * in LW_local, passengers in LW_passenger and order numbers in LW_orderno. Each static method
 * opens its own helper and writable database, runs one parameterised statement or query, then
 * closes the cursor, the database and the helper, so no connection is shared between calls. Reads
 * map columns by position, starting at index 1, in the same order that the insert statements list
 * them.
 */
package cn.mivarex.cbn123.factory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.mivarex.cbn123.db.SQLiteHelper;
import cn.mivarex.cbn123.entity.FlightSelectOrderNo;
import cn.mivarex.cbn123.entity.LandMarkSearchRS;
import cn.mivarex.cbn123.entity.PassengerEdit;

import java.util.ArrayList;
import java.util.List;

public class LandMarkSearchRSFactory {
	/**
	 * The values bind to the six ? placeholders in order, so the strings need no escaping.
	 */
	public static void insert(Context context,LandMarkSearchRS rs){
		 SQLiteHelper dh=new SQLiteHelper(context);
		 SQLiteDatabase db=dh.getWritableDatabase();
		 String parame[] = { rs.getCityCode(),rs.getCityName(),rs.getLandMarkName(),
				 rs.getCategory(),rs.getCountryCode(),rs.getHotels()};
		 db.execSQL(
					"insert into LW_local(CityCode,CityName,LandMarkName,Category,CountryCode,Hotels) values(?,?,?,?,?,?)",
					parame);
		 db.close();
		 dh.close();
	}
	
	/**
	 * Returns every LW_local row whose CityCode equals the argument, in cursor order; a code with
	 * no match gives an empty list, not null.
	 */
	public static List<LandMarkSearchRS> findByCityCode(Context context, String CityCode){
		List<LandMarkSearchRS> list = new ArrayList<LandMarkSearchRS>();
		SQLiteHelper dh=new SQLiteHelper(context);
		SQLiteDatabase db=dh.getWritableDatabase();
		String parame[] = { CityCode };
		Cursor cursor = db.rawQuery(
				"select * from LW_local where CityCode = ?",  parame );
	    // On an empty result isAfterLast is already true after moveToFirst, so the loop body never
	    // runs.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	        LandMarkSearchRS rs = new LandMarkSearchRS();
	        // Reading starts at index 1, so whatever is at index 0 is not used.
	        rs.setCityCode(cursor.getString(1));
	        rs.setCityName(cursor.getString(2));
	        rs.setLandMarkName(cursor.getString(3));
	        rs.setCategory(cursor.getString(4));
	        rs.setCountryCode(cursor.getString(5));
	        rs.setHotels(cursor.getString(6));
	        list.add(rs);
	        cursor.moveToNext();
	    }
        cursor.close();
        db.close();
        dh.close();
		return list;
	}
	
	/**
	 * Stores one passenger; the int type is turned into a string by concatenation, so 1 is stored
	 * as "1" and findPassenger parses it back.
	 */
	public static void insertPassenger(Context context, PassengerEdit rs) {
        SQLiteHelper dh = new SQLiteHelper(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        String parame[] = {rs.getName(), rs.getType() + "", rs.getCertType(),
                rs.getCertNo(),};
        db.execSQL(
                "insert into LW_passenger(PassengerName,PassengerType,CertType,CertCode) values(?,?,?,?)",
                parame);
        db.close();
        dh.close();
    }

    /**
     * Loads all saved passengers with no filter or ordering; column 2 must hold a decimal integer
     * string, as insertPassenger writes it, or Integer.parseInt throws NumberFormatException.
     */
    public static List<PassengerEdit> findPassenger(Context context) {
        List<PassengerEdit> list = new ArrayList<PassengerEdit>();
        SQLiteHelper dh = new SQLiteHelper(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from LW_passenger", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PassengerEdit rs = new PassengerEdit();
            rs.setName(cursor.getString(1));
            rs.setType(Integer.parseInt(cursor.getString(2)));
            rs.setCertType(cursor.getString(3));
            rs.setCertNo(cursor.getString(4));
            list.add(rs);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        dh.close();
        return list;
    }
    
    /**
     * Adds one passenger-name and order-number pair; the statement does no check for duplicates.
     */
    public static void insertOrderNo(Context context, FlightSelectOrderNo rs) {
        SQLiteHelper dh = new SQLiteHelper(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        String parame[] = {rs.getPassengerName(), rs.getOrderNo(),};
        db.execSQL(
                "insert into LW_orderno(PassengerName,OrderNo) values(?,?)",
                parame);
        db.close();
        dh.close();
    }

    /**
     * Returns every LW_orderno row, with the name from column 1 and the order number from column
     * 2; an empty table gives an empty list.
     */
    public static List<FlightSelectOrderNo> findOrderNo(Context context) {
        List<FlightSelectOrderNo> list = new ArrayList<FlightSelectOrderNo>();
        SQLiteHelper dh = new SQLiteHelper(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from LW_orderno", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FlightSelectOrderNo rs = new FlightSelectOrderNo();
            rs.setPassengerName(cursor.getString(1));
            rs.setOrderNo(cursor.getString(2));
            list.add(rs);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        dh.close();
        return list;
    }
}
