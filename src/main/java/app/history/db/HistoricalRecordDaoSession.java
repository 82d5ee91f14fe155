package app.history.db;

import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.example.shop.common.history.bean.HistoricalRecord;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class HistoricalRecordDaoSession extends p.b.b.c_2 {

    private final p.b.b.n.a daoConfig;
    private final HistoricalRecordDao historicalRecordDao;

    public HistoricalRecordDaoSession( p.b.b.k.a db, IdentityScopeType type,
                                       Map<Class<? extends p.b.b.a<?,?>>, p.b.b.n.a>
                                               daoConfigMap ) {
        super( db );

        // The shared config is cloned, so the identity scope set here affects only this session.
        daoConfig = daoConfigMap.get( HistoricalRecordDao.class ).clone();
        daoConfig.d( type );

        historicalRecordDao = new HistoricalRecordDao( daoConfig, this );

        // Registers the DAO so entity-based session calls on HistoricalRecord are routed to it.
        o( HistoricalRecord.class, historicalRecordDao);
    }

    public void clear() {
        // Acts only on this session's cloned config.
        daoConfig.a();
    }

    public HistoricalRecordDao getHistoricalRecordDao() {
        return historicalRecordDao;
    }

}
