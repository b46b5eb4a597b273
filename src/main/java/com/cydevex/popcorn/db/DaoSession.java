/*
 * Holds the three DAOs for one session. The constructor clones each DaoConfig from the master's
 * map, so every session gets its own identity scope (its cache of loaded entities). It then builds
 * the DAOs and registers each one under its entity class, so generic session calls reach the right
 * DAO. clear empties all three caches.
 */
package com.cydevex.popcorn.db;

import com.cydevex.popcorn.mtop.bean.MTopInfo;
import com.cydevex.popcorn.mtop.bean.MockBusinessInfo;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mTopInfoDaoConfig;
    private final DaoConfig mockBusinessInfoDaoConfig;
    private final DaoConfig mockCaseInfoDaoConfig;

    private final MTopInfoDao mTopInfoDao;
    private final MockBusinessInfoDao mockBusinessInfoDao;
    private final MockCaseInfoDao mockCaseInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class the map doesn't hold, and clone would then throw.
        // DaoMaster's constructor registers all three classes.
        mTopInfoDaoConfig = daoConfigMap.get(MTopInfoDao.class).clone();
        // Sets the cache behaviour, for example a Session scope that returns the same object for
        // repeated loads of one key.
        mTopInfoDaoConfig.initIdentityScope(type);

        mockBusinessInfoDaoConfig = daoConfigMap.get(MockBusinessInfoDao.class).clone();
        mockBusinessInfoDaoConfig.initIdentityScope(type);

        mockCaseInfoDaoConfig = daoConfigMap.get(MockCaseInfoDao.class).clone();
        mockCaseInfoDaoConfig.initIdentityScope(type);

        mTopInfoDao = new MTopInfoDao(mTopInfoDaoConfig, this);
        mockBusinessInfoDao = new MockBusinessInfoDao(mockBusinessInfoDaoConfig, this);
        mockCaseInfoDao = new MockCaseInfoDao(mockCaseInfoDaoConfig, this);

        registerDao(MTopInfo.class, mTopInfoDao);
        registerDao(MockBusinessInfo.class, mockBusinessInfoDao);
        registerDao(MockCaseInfo.class, mockCaseInfoDao);
    }
    
    /**
     * After clear, later loads build new entity objects instead of returning previously cached
     * ones.
     */
    public void clear() {
        mTopInfoDaoConfig.clearIdentityScope();
        mockBusinessInfoDaoConfig.clearIdentityScope();
        mockCaseInfoDaoConfig.clearIdentityScope();
    }

    public MTopInfoDao getMTopInfoDao() {
        return mTopInfoDao;
    }

    public MockBusinessInfoDao getMockBusinessInfoDao() {
        return mockBusinessInfoDao;
    }

    public MockCaseInfoDao getMockCaseInfoDao() {
        return mockCaseInfoDao;
    }

}
