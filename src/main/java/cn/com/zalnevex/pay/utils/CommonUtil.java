/*
 * Stores gesture-lock data in per-tag SharedPreferences files and checks family numbers. The
 * pattern and its has-been-set flag live in file lock+tag under keys suffixed with the same tag,
 * while the first-entry flag, first password and second-error flag live in a separate GUE_PWD+tag
 * file under fixed keys. Writers catch and print any exception rather than passing it on.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.zalnevex.pay.view.LockPatternView;

import java.util.List;
import java.util.Map;

public class CommonUtil {
    public static final String LOCK = "lock";
    public static final String LOCK_KEY = "lock_key";
    public static final String LOCK_CHECK = "lock_check";

    /**
     * 设置手势密码
     */
    public static void saveSetGesturePwd(Context context, String tag, List<LockPatternView.Cell> list) {
        try {
            // Example: tag u1 gives file locku1 and key lock_keyu1, so each tag gets its own
            // store.
            SharedPreferences preferences = context.getSharedPreferences(LOCK+tag, Context.MODE_PRIVATE);
            // commit writes synchronously; its boolean result is ignored, so a failed disk write
            // goes unreported.
            preferences.edit().putString(LOCK_KEY+tag, LockPatternView.patternToString(list)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取密码
     */
    public static String getGesturePwd(Context context , String tag) {
        SharedPreferences preferences = context.getSharedPreferences(LOCK+tag, Context.MODE_PRIVATE);
        // Returns null when no pattern has been saved for this tag.
        return preferences.getString(LOCK_KEY+tag, null);
    }

    /**
     * 是否已经设置了手势密码
     * @param context
     * @param boo
     */
    public static void saveGestureCheck(Context context , String tag , boolean boo){
        try {
            SharedPreferences preferences = context.getSharedPreferences(LOCK+tag, Context.MODE_PRIVATE);
            preferences.edit().putBoolean(LOCK_CHECK+tag, boo).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取是否有过手势密码
     */
    public static boolean getGestureCheck(Context context , String tag){
       SharedPreferences preferences = context.getSharedPreferences(LOCK+tag, Context.MODE_PRIVATE);
        // Defaults to false, so a tag that was never saved reads as having no gesture set.
        return preferences.getBoolean(LOCK_CHECK+tag, false);
    }

    /**
     * 清空数据
     */
    public static void clearData(Context context , String tag){
        SharedPreferences preferences = context.getSharedPreferences(LOCK+tag, Context.MODE_PRIVATE);
        // Clearing the lock+tag file removes both the pattern and the check flag, but leaves the
        // GUE_PWD+tag values untouched.
        preferences.edit().clear().commit();
    }

    //是否第一次设置密码
    private static final String IS_SET_FIRST = "IS_SET_FIRST";
    //第一次输入的密码
    private static final String FIRST_PWD = "FIRST_PWD";

    //第二次输入的密码忘记密码
    private static final String SECOND_ERROR = "SECOND_ERROR";

    public static Map<String, String> getDatabasePwd(Context context, String tag) {
        return null;
    }

    private static void safeReleaseCursor(Cursor cursor) {
        cursor.close();
    }

    /**
     * Accepts 6 to 10 digits only: 123456 passes, 12345 is too short, and 12345a fails the digit
     * check.
     */
    public static boolean isLegalFamilyNum(String str){
        if( !TextUtils.isEmpty(str)
            && str.length()<=10
            && str.length()>=6
            && TextUtils.isDigitsOnly(str)){
            return true;
        }
        return false;
    }


    /**
     * 设置是否第一次设置密码
     * @param context
     * @param tag
     */
    public static void saveIsSetFirst(Context context , String tag , boolean flag){
        try {
            // This group shares the GUE_PWD+tag file; the tag is only in the file name, not in the
            // keys.
            SharedPreferences preferences = context.getSharedPreferences("GUE_PWD"+tag, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_SET_FIRST, flag);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取是否有过第一次密码
     */
    public static boolean getIsSetFirst(Context context , String tag){
        SharedPreferences preferences = context.getSharedPreferences("GUE_PWD"+tag, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_SET_FIRST, false);
    }


    /**
     * 设置解锁第一次密码
     */
    public static void saveFistPwd(Context context , String tag , String pwd){
        try {
            SharedPreferences preferences = context.getSharedPreferences("GUE_PWD"+tag, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(FIRST_PWD, pwd);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取解锁第一次密码
     */
    public static String getFirstPwd(Context context , String tag){
        SharedPreferences preferences = context.getSharedPreferences("GUE_PWD"+tag, Context.MODE_PRIVATE);
        // Returns the literal NO HAVE PWD rather than null when unset, so callers must compare
        // against that text.
        return preferences.getString(FIRST_PWD, "NO HAVE PWD");
    }




    /**
     * 设置是否忘记第二次解锁密码
     */
    public static void saveSecondError(Context context , String tag , boolean flag){
        try {
            SharedPreferences preferences = context.getSharedPreferences("GUE_PWD"+tag, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(SECOND_ERROR, flag);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取是否忘记第二次解锁密码
     */
    public static boolean getSecondError(Context context , String tag){
        SharedPreferences preferences = context.getSharedPreferences("GUE_PWD"+tag, Context.MODE_PRIVATE);
        // Unset reads as false, as do the other boolean getters here.
        return preferences.getBoolean(SECOND_ERROR, false);
    }

}
