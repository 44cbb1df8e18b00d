/*
 * Loads city code and name pairs from a local SQLite table through a DataHelper. sharedManager
 * returns a shared instance created eagerly. init must run first to build the helper and create
 * the database, because loadSheet2s uses the helper without checking it. loadSheet2s opens the
 * database read-only, maps every row of Sheet2 to a Sheet2 object and then closes the database.
 */
package cn.com.zalnevex.pay.db.city;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化数据库
 */
public class DataManager {
    private static DataManager _sDataManager=new DataManager();
    private DataHelper dbHelper;

    public DataManager(){
        super();
    }

    public static DataManager sharedManager(){
        return _sDataManager;
    }

    public void init(Context context){
        try{
            //创建sqlite数据库
            dbHelper = new DataHelper(context);
            dbHelper.createDataBase();
        }catch(IOException e){
            // Wraps the IOException in an Error, so code that catches Exception does not catch it.
            throw new Error("Unable to create database");
        }
    }

    public List<Sheet2> loadSheet2s(){
        List<Sheet2> records =  new ArrayList<Sheet2>();
        SQLiteDatabase db=null;

        try {
            //开启数据库
            db = dbHelper.openDataBaseWithReadOnly();

            Cursor cursor=db.rawQuery(SELECT_SHEET2_SQL,null);
            while (cursor.moveToNext()){
                Sheet2 record =createSheet2Data(cursor);
                records.add(record);
            }
            //关闭游标
            cursor.close();
        }
        catch (SQLException sqle)
        {
            // On a query failure the error is logged, and the rows read so far are returned, which
            // may be an empty list.
            Log.e("sqlerror", sqle.getMessage());
        }
        //关闭数据库
        if (db != null)
        {
            db.close();
        }
        return records;
    }


    private final String SELECT_SHEET2_SQL = "SELECT cityCode, cityName FROM Sheet2";

    /**
     * These positions match the column order in SELECT_SHEET2_SQL; changing one means changing the
     * other.
     */
    private final int kSHEET2_COL_INDEX_CITYCODE=0;
    private final int kSHEET2_COL_INDEX_CITYNAME=1;
    /**
     * A column that is NULL leaves its field unset, so the Sheet2 keeps whatever default it was
     * constructed with.
     */
    private Sheet2 createSheet2Data(Cursor cursor) {
        Sheet2 data=new Sheet2();
        if (!cursor.isNull(kSHEET2_COL_INDEX_CITYCODE)){
            data.setCityCode(cursor.getString(kSHEET2_COL_INDEX_CITYCODE));
        }
        if (!cursor.isNull(kSHEET2_COL_INDEX_CITYNAME)){
            data.setCityName(cursor.getString(kSHEET2_COL_INDEX_CITYNAME));
        }
        return data;
    }
}
