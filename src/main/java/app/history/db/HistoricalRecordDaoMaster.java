/*
 * Wires greenDAO to a SQLite database that holds a single historical-record table at schema
 * version 3. The constructor registers the record DAO class so that its config lands in
 * daoConfigMap. newSession hands that map to HistoricalRecordDaoSession, which builds the DAO.
 * newDevSession opens or creates a database file named after the given user name through
 * DevOpenHelper, so each name gets its own file. On any version change that helper drops the table
 * and recreates it, discarding the stored records.
 */
package app.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.by.yuquan.app.greendao.HistoricalRecordDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.StandardDatabase;

public class HistoricalRecordDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /** Database version */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase and delegates to the Database
     * constructor.
     */
    public HistoricalRecordDaoMaster(SQLiteDatabase db ) {
        this( new StandardDatabase( db ) );
    }

    
    public HistoricalRecordDaoMaster( org.greenrobot.greendao.database.Database db ) {
        super( db, SCHEMA_VERSION );
        // Registration has to happen here, before any session exists, because
        // HistoricalRecordDaoSession looks this class up in daoConfigMap and would find no entry
        // otherwise.
        registerDaoClass( HistoricalRecordDao.class );
    }

    public static void createAllTables( org.greenrobot.greendao.database.Database db, boolean ifNotExists ) {
        HistoricalRecordDao.createTable( db, ifNotExists );
    }

    
    public static void dropAllTables( org.greenrobot.greendao.database.Database db, boolean ifExists ) {
        HistoricalRecordDao.dropTable( db, ifExists );
    }
    
    /**
     * Each call builds a new helper, database handle, master and session, using the default
     * Session identity scope.
     */
    public static HistoricalRecordDaoSession newDevSession( Context context,String userName ) {
        org.greenrobot.greendao.database.Database db = new HistoricalRecordDaoMaster.DevOpenHelper( context, userName ).getWritableDb();
        HistoricalRecordDaoMaster master=new HistoricalRecordDaoMaster( db );
        return master.newSession();
    }
    
    public static abstract class DaoOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DaoOpenHelper( Context context, String name ) {
            super( context, name, SCHEMA_VERSION );
        }

        public DaoOpenHelper( Context context, String name, SQLiteDatabase.CursorFactory factory ) {
            super( context, name, factory, SCHEMA_VERSION );
        }

        
        @Override
        public void onCreate( org.greenrobot.greendao.database.Database db ) {
            // ifNotExists false is enough here because this runs either on a brand-new database or
            // right after dropAllTables in onUpgrade.
            createAllTables( db, false );
        }
    }
    
    public static class DevOpenHelper extends HistoricalRecordDaoMaster.DaoOpenHelper {
        public DevOpenHelper( Context context, String name ) {
            super( context, name );
        }

        public DevOpenHelper( Context context, String name, SQLiteDatabase.CursorFactory factory ) {
            super( context, name, factory );
        }

        @Override
        public void onUpgrade( org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion ) {

            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // ifExists true tolerates a missing table; the upgrade keeps no rows and only rebuilds
            // the empty schema.
            HistoricalRecordDaoMaster.dropAllTables( db, true );
            onCreate( db );
        }
    }
    
    @Override
    public HistoricalRecordDaoSession newSession() {
        // With a Session scope, an entity loaded twice through one session comes back as the same
        // object.
        return new HistoricalRecordDaoSession( db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public HistoricalRecordDaoSession newSession( IdentityScopeType type ) {
        return new HistoricalRecordDaoSession( db, type, daoConfigMap);
    }
    
}
