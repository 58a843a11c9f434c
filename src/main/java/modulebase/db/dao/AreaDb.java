/*
 * Keeps the area tree in the area table, one row per area with code, name, parent code and level;
 * provinces have parent "" and level 1. saveProvinces clears the table and writes the tree
 * depth-first in one transaction. The query methods rebuild an AreaRecord by walking up through
 * parent codes. Every method opens the database through AppDatabase.get and closes each cursor it
 * opens.
 */
package modulebase.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.AppDatabase;
import modulebase.db.area.entity.AreaRecord;
import modulebase.net.res.area.ProvinceRes;

/**
 * The province / city / district table that the area sync fills and the address pickers read.
 */
public class AreaDb {

    /**
     * COUNT(*) always returns one row; the 0 fallback only covers a cursor that has none.
     */
    public static int getAreaCount() {
        Cursor cursor = AppDatabase.get().rawQuery("SELECT COUNT(*) FROM area", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces the table with the tree: provinces (level 1), their cities (2) and districts (3).
     */
    public static void saveProvinces(List<ProvinceRes> provinces) {
        SQLiteDatabase db = AppDatabase.get();
        db.beginTransaction();
        try {
            // The delete and all inserts share one transaction. If anything throws, endTransaction
            // runs without setTransactionSuccessful and rolls back, so the old tree stays.
            db.delete("area", null, null);
            save(db, provinces, "", 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Recursion follows the tree: a province's children get level 2 and the province code as
     * parent, and their children get level 3. A null child list ends that branch. A duplicate code
     * replaces the earlier row, so the last one written keeps its parent and level.
     */
    private static void save(SQLiteDatabase db, List<ProvinceRes> areas, String parent, int level) {
        if (areas == null) {
            return;
        }
        for (ProvinceRes area : areas) {
            ContentValues values = new ContentValues();
            values.put("code", area.code);
            values.put("name", area.areaName);
            values.put("parent", parent);
            values.put("level", level);
            db.insertWithOnConflict("area", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            save(db, area.children, area.code, level + 1);
        }
    }

    /**
     * The areas directly under a parent ("" for the provinces), each with the names and codes of
     * the areas it lies in.
     */
    public static List<AreaRecord> queryChildren(String parentCode) {
        List<AreaRecord> records = new ArrayList<>();
        Cursor cursor = AppDatabase.get().rawQuery("SELECT code FROM area WHERE parent = ? ORDER BY code",
                new String[]{parentCode == null ? "" : parentCode});
        try {
            while (cursor.moveToNext()) {
                // Each child costs one more lookup per level through query; a district lying under
                // a city and a province takes three.
                records.add(query(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * The district of that name in the city of that name (the city itself when the district is not
     * found), or null.
     */
    public static AreaRecord queryByNames(String city, String district) {
        // The LEFT JOIN keeps the city row when that city has no district of that name, leaving
        // the second column null, and the city's own record is returned. When several cities share
        // the name, only the first row is used.
        Cursor cursor = AppDatabase.get().rawQuery("SELECT c.code, d.code FROM area c LEFT JOIN area d"
                + " ON d.parent = c.code AND d.name = ? WHERE c.level = 2 AND c.name = ?", new String[]{String.valueOf(district), String.valueOf(city)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return query(cursor.isNull(1) ? cursor.getString(0) : cursor.getString(1));
        } finally {
            cursor.close();
        }
    }

    /**
     * The area of the code, its ancestors filled in by level.
     */
    public static AreaRecord query(String code) {
        AreaRecord record = new AreaRecord();
        record.code = code;
        String current = code;
        // Walks from the area up to the root, reading one row per round and then moving to its
        // parent. A province's empty parent or an unknown code ends the loop.
        while (current != null && current.length() > 0) {
            Cursor cursor = AppDatabase.get().rawQuery("SELECT name, parent, level FROM area WHERE code = ?", new String[]{current});
            try {
                if (!cursor.moveToFirst()) {
                    break;
                }
                String name = cursor.getString(0);
                if (current.equals(code)) {
                    record.areaName = name;
                }
                // The level decides which slot is filled, and any level other than 1 or 2 counts
                // as district. For a district code the loop fills district, then city, then
                // province.
                switch (cursor.getInt(2)) {
                    case 1:
                        record.province = name;
                        record.provinceCode = current;
                        break;
                    case 2:
                        record.city = name;
                        record.cityCode = current;
                        break;
                    default:
                        record.district = name;
                        record.districtCode = current;
                }
                current = cursor.getString(1);
            } finally {
                cursor.close();
            }
        }
        return record;
    }
}
