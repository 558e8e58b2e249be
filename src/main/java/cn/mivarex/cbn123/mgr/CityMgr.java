/*
 * Reads rows of the city table from the HotCity.db file in the app's files directory and maps each
 * row to a City, ordered by pinyin. Both queries read the static selection and selectionArgs. find
 * sets them whenever it gets a non-blank key and nothing resets them, so a later findLetter, or a
 * find with a blank key, reuses the last search filter.
 */
package cn.mivarex.cbn123.mgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.mivarex.cbn123.activity.city.City;

import java.util.ArrayList;
import java.util.List;

public class CityMgr {
    public static Context context;
    /**
     * A null selection means every row is returned.
     */
    public static String selection = null;
    public static String[] selectionArgs = null;

    public static List<City> findLetter(Context context) {
        List<City> list = new ArrayList<City>();
        String CITY_DATABASE_PATH = context.getFileStreamPath("HotCity.db").getPath();
        SQLiteDatabase db = context.openOrCreateDatabase(CITY_DATABASE_PATH, Context.MODE_PRIVATE, null);
        Cursor cursor = db.query("city", null, selection, selectionArgs, null, null, "pinyin asc ");
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            City city = new City();
            city.setId(cursor.getInt(cursor.getColumnIndex("id")));
            city.setCityName(cursor.getString(cursor.getColumnIndex("name")));
            city.setCode(cursor.getString(cursor.getColumnIndex("code")));
            city.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            city.setPinyinhead(cursor.getString(cursor.getColumnIndex("pin_yin_head")));
            city.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            list.add(city);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;
    }


    public static List<City> find(String key, Context context) {
        String CITY_DATABASE_PATH = context.getFileStreamPath("HotCity.db").getPath();
        SQLiteDatabase db = context.openOrCreateDatabase(CITY_DATABASE_PATH, Context.MODE_APPEND, null);
        List<City> list = new ArrayList<City>();
        // A null or blank key leaves the previous filter in place rather than clearing it.
        if (null != key && !"".equals(key.trim())) {
            selection = "name like ? or pinyin like ? or pin_yin_head like ? ";
            // For the key "BJ" the pattern is "%bj%", which matches any row whose name, pinyin or
            // pinyin initials contain "bj"; SQLite LIKE ignores ASCII case.
            String likeStr = "%" + key.toLowerCase() + "%";
            selectionArgs = new String[]{likeStr, likeStr, likeStr};
        }

        Cursor cursor = db.query("city", null, selection, selectionArgs, null, null, "pinyin asc ");
        // The cursor starts before the first row, so moveToNext visits every row and stops at once
        // on an empty result.
        while (cursor.moveToNext()) {
            City city = new City();
            city.setId(cursor.getInt(cursor.getColumnIndex("id")));
            city.setCityName(cursor.getString(cursor.getColumnIndex("name")));
            city.setCode(cursor.getString(cursor.getColumnIndex("code")));
            city.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            city.setPinyinhead(cursor.getString(cursor.getColumnIndex("pin_yin_head")));
            city.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            list.add(city);
        }
        cursor.close();
        db.close();
        return list;
    }
}
