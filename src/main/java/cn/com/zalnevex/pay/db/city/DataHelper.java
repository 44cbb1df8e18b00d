/*
 * Makes the city database usable by copying it out of the assets, then opens it read-only straight
 * from its file path. The SQLiteOpenHelper version machinery is never used, which is why onCreate
 * and onUpgrade are empty. Callers must call createDataBase before openDataBaseWithReadOnly, or
 * the open fails on a missing file.
 */
package cn.com.zalnevex.pay.db.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The prebuilt city database (table Sheet2: cityCode, cityName), shipped as assets/city.db and
 * copied to the app's database folder on first use.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "city.db";
    private final Context context;

    public DataHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /** Copies the asset database unless a copy already exists. */
    public void createDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Any existing file counts as done, so a newer asset never replaces a copy already on the
        // device.
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The copy goes to a .tmp file and is renamed at the end, so an interrupted copy never
        // leaves a partial city.db that the exists check above would accept. A .tmp file left by a
        // crashed run is truncated by FileOutputStream.
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        InputStream in = context.getAssets().open(DB_NAME);
        try {
            OutputStream out = new FileOutputStream(tmpFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // If the rename fails, the temporary file is removed and the error is passed to the
        // caller.
        if (!tmpFile.renameTo(dbFile)) {
            tmpFile.delete();
            throw new IOException("cannot rename " + tmpFile);
        }
    }

    public SQLiteDatabase openDataBaseWithReadOnly() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
