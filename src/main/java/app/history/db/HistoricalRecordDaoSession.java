/*
 * Holds the historical-record DAO for one greenDAO session, built from the config map that
 * HistoricalRecordDaoMaster registered.
 */
package app.history.db;

import com.by.yuquan.app.greendao.HistoricalRecordDao;
import app.core.data.model.history.entity.HistoricalRecord;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class HistoricalRecordDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig daoConfig;
    private final HistoricalRecordDao historicalRecordDao;

    public HistoricalRecordDaoSession( org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                                       Map<Class<? extends org.greenrobot.greendao.AbstractDao<?,?>>, org.greenrobot.greendao.internal.DaoConfig>
                                               daoConfigMap ) {
        super( db );

        // The config is cloned so that this session owns its identity scope; clear() empties only
        // that scope and leaves other sessions alone.
        daoConfig = daoConfigMap.get( HistoricalRecordDao.class ).clone();
        daoConfig.initIdentityScope( type );

        historicalRecordDao = new HistoricalRecordDao( daoConfig, this );

        // Mapping the entity class to its DAO lets the base session's generic entity operations
        // find this DAO.
        registerDao( HistoricalRecord.class, historicalRecordDao);
    }

    public void clear() {
        daoConfig.clearIdentityScope();
    }

    public HistoricalRecordDao getHistoricalRecordDao() {
        return historicalRecordDao;
    }

}
