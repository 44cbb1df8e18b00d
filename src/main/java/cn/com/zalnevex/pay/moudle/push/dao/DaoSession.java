/*
 * Builds the session that owns the single push-message DAO. The constructor copies that DAO's
 * config, gives the copy an identity scope of the requested type, creates the DAO and registers it
 * for PushInfoModel, and clear() empties that scope.
 */
package cn.com.zalnevex.pay.moudle.push.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushInfoModelDaoConfig;

    private final PushInfoModelDao pushInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in the map. The map
        // must hold PushInfoModelDao.class, or get returns null and clone throws.
        pushInfoModelDaoConfig = daoConfigMap.get(PushInfoModelDao.class).clone();
        pushInfoModelDaoConfig.initIdentityScope(type);

        pushInfoModelDao = new PushInfoModelDao(pushInfoModelDaoConfig, this);

        registerDao(PushInfoModel.class, pushInfoModelDao);
    }

    public void clear() {
        pushInfoModelDaoConfig.clearIdentityScope();
    }

    public PushInfoModelDao getPushInfoModelDao() {
        return pushInfoModelDao;
    }

}
