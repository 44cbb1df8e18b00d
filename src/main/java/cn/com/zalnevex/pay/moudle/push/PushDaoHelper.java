/*
 * Stores push messages in a greenDAO database and answers read queries on them, tied to the user
 * id saved in shared preferences under "tempUserId". newInstance creates one instance lazily. Its
 * constructor loads the SQLCipher native libraries, opens "htjc.db" through ReleaseOpenHelper and
 * builds the session that every method uses. Writes first stamp the current uid onto the message,
 * and insertMsg then broadcasts the new row within the app's own package. Queries filter by uid
 * only when one is stored, the list queries sort by id descending, and most methods catch database
 * errors and return null, false or 0.
 */
package cn.com.zalnevex.pay.moudle.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.moudle.push.dao.DaoMaster;
import cn.com.zalnevex.pay.moudle.push.dao.DaoSession;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModelDao;
import cn.com.zalnevex.pay.moudle.push.dao.ReleaseOpenHelper;
import cn.com.zalnevex.pay.utils.SharePreStore;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class PushDaoHelper {


    public static final String TAG = "PushDaoHelper";
    //加密数据库
    public static final boolean ENCRYPTED = true;
    /**
     * Kept for the life of the singleton and used for SharePreStore lookups; it is always the
     * context from the first newInstance call.
     */
    private Context context;
    /**
     * Stays null if building the session throws, and every later call that uses it then fails with
     * NullPointerException, which the methods with a try block catch and log.
     */
    private DaoSession daoSession;
    public static final String ACTION_INSERT = "ACTION_INSERT";
    /**
     * Serves both as the broadcast action and as the extra key that holds the inserted
     * PushInfoModel.
     */
    public static final String ACTION_NEW_INSERT = "ACTION_NEW_INSERT";


    private PushDaoHelper(Context context) {
        this.context = context;
        //加密数据库代码
        ReleaseOpenHelper orinDbOpenHelper = new ReleaseOpenHelper(context, "htjc.db", null);
        // The native libraries must be loaded before getWritableDb on the next line opens the
        // database.
        SQLiteDatabase.loadLibs(context);
        // Runs outside the try, so a failure to open propagates out of the constructor and
        // newInstance leaves instance null.
        Database orinDb = orinDbOpenHelper.getWritableDb();
        try {
            DaoMaster orinDaoMaster = new DaoMaster(orinDb);
            daoSession = orinDaoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static PushDaoHelper instance;

    /**
     * Synchronized so two threads cannot both see null and build two helpers; once an instance
     * exists, the context passed on later calls is ignored.
     */
    public static synchronized PushDaoHelper newInstance(Context context) {
        if (instance == null) {
            instance = new PushDaoHelper(context);
        }
        return instance;
    }

    /**
     * 插入消息
     *
     * @param pushMsg
     */
    public void insertMsg(PushInfoModel pushMsg) {

        try {

            pushMsg.setUid(SharePreStore.get(context, "tempUserId"));
            daoSession.getPushInfoModelDao().insert(pushMsg);
            // 消息广播
            Intent intent = new Intent(ACTION_NEW_INSERT);
            intent.setPackage(ElectricPayApplication.getContext().getPackageName());
            // The whole model, already stamped with the uid, travels as the extra, so receivers
            // need not query the database.
            intent.putExtra(ACTION_NEW_INSERT, pushMsg);
            ElectricPayApplication.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            // Failures are only logged; if insert throws, no broadcast is sent, because the
            // broadcast follows it inside the try.
            e.printStackTrace();
            Log.e(TAG, "insert db excepiton");
        }

    }

    /**
     * 删除消息
     *
     * @param pushMsg
     */
    public void deleteMsg(PushInfoModel pushMsg) {
        try {
            // greenDAO's delete matches the row by the entity's key, so the uid set here does not
            // change which row is removed.
            pushMsg.setUid(SharePreStore.get(context, "tempUserId"));
            daoSession.getPushInfoModelDao().delete(pushMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "delete db exception");
        }

    }

    /**
     * 更新消息
     *
     * @param pushMsg
     */
    public void updateMsg(PushInfoModel pushMsg) {
        try {
            pushMsg.setUid(SharePreStore.get(context, "tempUserId"));
            // update writes every column of the row whose key matches, so the uid stamped here
            // replaces the stored one.
            daoSession.getPushInfoModelDao().update(pushMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "update db exception");
        }

    }

    /**
     * 根据消息类型查询消息列表(多用户)
     *
     * @param msgType
     * @return
     */
    public List<PushInfoModel> queryMsgListByMsgType(String msgType) {
        try {
            String uid = SharePreStore.get(context, "tempUserId");
            QueryBuilder<PushInfoModel> queryBuilder = daoSession.getPushInfoModelDao().queryBuilder();
            // With no stored uid only the type filter is applied, so the query returns messages of
            // every user.
            queryBuilder.where(PushInfoModelDao.Properties.MSG_TYPE.eq(msgType));
            if (!TextUtils.isEmpty(uid)) {
                queryBuilder.where(PushInfoModelDao.Properties.Uid.eq(uid));
            }
            if (null != queryBuilder) {
                queryBuilder.orderDesc(PushInfoModelDao.Properties.Id);
                return queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "query db exception");
        }

        // Reached only after an exception, so null means the query failed while an empty list
        // means no messages matched.
        return null;
    }

    /**
     * 根据消息类型查询消息列表
     *
     * @param msgType
     * @param currentPage 当前页
     * @param pageSize    一页显示条数
     * @return
     */
    public List<PushInfoModel> queryMsgListByMsgType(String msgType, int currentPage, int pageSize) {
        try {
            String uid = SharePreStore.get(context, "tempUserId");
            QueryBuilder<PushInfoModel> queryBuilder = daoSession.getPushInfoModelDao().queryBuilder();
            queryBuilder.where(PushInfoModelDao.Properties.MSG_TYPE.eq(msgType));
            if (!TextUtils.isEmpty(uid)) {
                queryBuilder.where(PushInfoModelDao.Properties.Uid.eq(uid));
            }
            if (null != queryBuilder) {
                // offset counts rows and pages start at 1: currentPage 2 with pageSize 10 skips 10
                // rows.
                queryBuilder.offset((currentPage - 1) * pageSize);
                queryBuilder.limit(pageSize);
                queryBuilder.orderDesc(PushInfoModelDao.Properties.Id);
                return queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "query db exception");
        }

        return null;
    }

    /**
     * 查询各大类消息的列表最后一条消息的阅读状态
     *
     * @param msgType 消息大类
     * @return HasRead 是否已读
     */
    public boolean queryLastMsgUnReadStatus(String msgType) {
        List<PushInfoModel> msgList = queryMsgListByMsgType(msgType);
        if (!CollectionUtils.isEmpty(msgList)) {
            int size = msgList.size();
            // Results are newest first, so the first element is the latest message; an empty or
            // null list gives false.
            PushInfoModel pushMsg = msgList.get(0);
            // getHasRead is returned unchanged, so the result is true when the latest message has
            // been read.
            return pushMsg.getHasRead();
        }
        return false;
    }

    /**
     * 查询未读的消息总条数
     *
     * @return 未读条数
     */
    public long queryUnReadMsgCount() {
        // Stays 0 if the count throws, so a database error looks the same as having no unread
        // messages.
        long unReadMsgCount = 0;
        try {
            String uid = SharePreStore.get(context, "tempUserId");
            QueryBuilder<PushInfoModel> queryBuilder = daoSession.getPushInfoModelDao().queryBuilder();
            // Counts across all message types; only the read flag and, when one is stored, the uid
            // filter apply.
            queryBuilder.where(PushInfoModelDao.Properties.HasRead.eq(false));
            if (!TextUtils.isEmpty(uid)) {
                queryBuilder.where(PushInfoModelDao.Properties.Uid.eq(uid));
            }
            // count runs a counting query instead of loading the rows.
            unReadMsgCount = queryBuilder.count();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "query unReadMsg count exception");
        }
        return unReadMsgCount;
    }

    /**
     * 根据消息大类查询未读消息
     *
     * @return 未读条数
     */
    public long queryUnreadMsgCountByMsgType(String msgType) {
        long unReadMsgCount = 0;
        String uid = SharePreStore.get(context, "tempUserId");
        QueryBuilder<PushInfoModel> queryBuilder = daoSession.getPushInfoModelDao().queryBuilder();
        // msgType is compared with MSG_TYPE; this method has no try block, so
        // database errors reach the caller.
        queryBuilder.where(PushInfoModelDao.Properties.HasRead.eq(false), PushInfoModelDao.Properties.MSG_TYPE.eq(msgType));
        if (!TextUtils.isEmpty(uid)) {
            // Each where call adds to the same AND list, so when a uid is stored the filter is
            // unread, of this type and of this user.
            queryBuilder.where(PushInfoModelDao.Properties.Uid.eq(uid));
        }
        unReadMsgCount = queryBuilder.count();

        return unReadMsgCount;
    }
}
