/*
 * Opens the push database through DaoMaster.OpenHelper; onUpgrade ignores oldVersion and
 * newVersion and always passes PushInfoModelDao to MigrationByReName.migrate, so every schema
 * version change runs the same migration.
 */
package cn.com.zalnevex.pay.moudle.push.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.zalnevex.pay.moudle.push.MigrationByReName;

import org.greenrobot.greendao.database.Database;

/***
 * 基于GreenDao自动升级
 */

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {
        public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            MigrationByReName.migrate(db, PushInfoModelDao.class);
        }
    }
