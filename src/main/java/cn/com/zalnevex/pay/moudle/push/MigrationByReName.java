/*
 * Carries greenDAO tables across a schema change while keeping their rows. For each DAO class the
 * table is renamed aside, recreated through the DAO's static createTable, and filled from the
 * columns the old and new tables share; then the old copy is dropped. Columns only in the new
 * table get their defaults, and columns only in the old one are lost. A table that does not exist
 * yet is simply created.
 */
package cn.com.zalnevex.pay.moudle.push;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades greenDAO tables by renaming: each table is renamed to a temp table, created anew by its
 * DAO, the columns both have are copied back, and the temp table is dropped.
 */
public class MigrationByReName {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            // Removes any temp table left behind, for example by a run that failed partway, since
            // the rename below fails if the name is taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (!tableExists(db, table)) {
                createTable(db, daoClass);
                continue;
            }
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            createTable(db, daoClass);
            List<String> oldColumns = columns(db, temp);
            List<String> common = new ArrayList<>();
            // Columns are matched by name; example: old columns A,B,C and new columns A,B,D copy
            // only A and B.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            // With no shared column the insert is skipped and the new table starts empty.
            if (!common.isEmpty()) {
                String cols = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // The static createTable of each DAO is called reflectively with ifNotExists true; any
            // failure, including a missing method, is rethrown unchecked and stops the whole
            // migration.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (Exception e) {
            throw new RuntimeException("createTable failed for " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        // Looks the name up in sqlite_master, with the name passed as a bound argument.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                result.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
