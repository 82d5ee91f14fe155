package app.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.by.yuquan.app.greendao.HistoricalRecordDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import p.b.b.k.f_2;

/**
 * greenDAO master for a single table, HistoricalRecordDao, at schema version 3.
 */
public class HistoricalRecordDaoMaster extends p.b.b.b {
    /** Database version */
    public static final int SCHEMA_VERSION = 3;

    public HistoricalRecordDaoMaster(SQLiteDatabase db ) {
        // Wraps the raw SQLiteDatabase in the database type that the other constructor expects.
        this( new f_2( db ) );
    }

    
    public HistoricalRecordDaoMaster( p.b.b.k.a db ) {
        super( db, SCHEMA_VERSION );
        // Registers the DAO so that every session built from this master gets its config.
        e( HistoricalRecordDao.class );
    }

    public static void createAllTables( p.b.b.k.a db, boolean ifNotExists ) {
        HistoricalRecordDao.createTable( db, ifNotExists );
    }

    
    public static void dropAllTables( p.b.b.k.a db, boolean ifExists ) {
        HistoricalRecordDao.dropTable( db, ifExists );
    }
    
    /**
     * The database file is named by userName, so each user gets separate history. The dev helper
     * wipes the data on upgrade.
     */
    public static HistoricalRecordDaoSession newDevSession( Context context,String userName ) {
        p.b.b.k.a db = new HistoricalRecordDaoMaster.DevOpenHelper( context, userName ).g();
        HistoricalRecordDaoMaster master=new HistoricalRecordDaoMaster( db );
        return master.c();
    }
    
    public static abstract class DaoOpenHelper extends p.b.b.k.b {
        public DaoOpenHelper( Context context, String name ) {
            super( context, name, SCHEMA_VERSION );
        }

        public DaoOpenHelper( Context context, String name, SQLiteDatabase.CursorFactory factory ) {
            super( context, name, factory, SCHEMA_VERSION );
        }

        
        @Override
        public void h( p.b.b.k.a db ) {
            // Runs on a fresh database, so the tables are created without IF NOT EXISTS.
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

        /**
         * Any version change drops every table and recreates it, so all stored records are lost.
         */
        @Override
        public void j( p.b.b.k.a db, int oldVersion, int newVersion ) {

            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            HistoricalRecordDaoMaster.dropAllTables( db, true );
            h( db );
        }
    }
    
    @Override
    public HistoricalRecordDaoSession c() {
        return new HistoricalRecordDaoSession( a_4, IdentityScopeType.Session, c);
    }

    @Override
    public HistoricalRecordDaoSession d( IdentityScopeType type ) {
        return new HistoricalRecordDaoSession( a_4, type, c);
    }
    
}
