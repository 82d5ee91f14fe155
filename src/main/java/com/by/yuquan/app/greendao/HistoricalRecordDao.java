/*
 * Maps HistoricalRecord objects to the three-column HISTORICAL_RECORD SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. The static createTable and dropTable manage the
 * schema. bindValues writes an entity into statement parameters 1–3. readEntity and readKey read
 * cursor columns offset+0 to offset+2 in the same order as the Properties ordinals. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.by.yuquan.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.data.model.history.entity.HistoricalRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.history.db.HistoricalRecordDaoSession;

/** 
 * DAO for table "HISTORICAL_RECORD".
*/
public class HistoricalRecordDao extends AbstractDao<HistoricalRecord, Long> {

    public static final String TABLENAME = "HISTORICAL_RECORD";

    /**
     * Properties of entity HistoricalRecord.
     */
    public static class Properties {
        /**
         * The ordinal here equals the cursor column offset used in readEntity and is one less than
         * the statement bind index; only id is the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    }


    public HistoricalRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public HistoricalRecordDao(org.greenrobot.greendao.internal.DaoConfig config, HistoricalRecordDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "HISTORICAL_RECORD", so repeated calls on an existing table do nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Under AUTOINCREMENT, SQLite hands out ids itself and does not reuse the ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORICAL_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATE_TIME\" TEXT);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "HISTORICAL_RECORD", which fails if the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORICAL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HistoricalRecord entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values; any
        // field skipped below because it is null is then bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so on insert SQLite assigns the next id.
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HistoricalRecord entity) {
        // Same binding as above, using the same indices 1–3, on a DatabaseStatement statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public Long getKey(HistoricalRecord entity) {
        // Unlike hasKey below, this accepts a null entity and returns a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on rows of this table.
        return true;
    }

    @Override
    public boolean hasKey(HistoricalRecord entity) {
        // Precondition: entity must be non-null here.
        return entity.getId() != null;
    }
    
    @Override
    public HistoricalRecord readEntity(Cursor cursor, int offset) {
        // The offset lets a cursor whose entity columns start later be read; for example, with
        // offset 3 the id, content and createTime come from columns 3, 4 and 5.
        HistoricalRecord entity = new HistoricalRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoricalRecord entity, int offset) {
        // Refills an existing object in place instead of allocating a new one, using the same
        // column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final Long updateKeyAfterInsert(HistoricalRecord entity, long rowId) {
        // The SQLite row id of the new row is also its _id, so storing it lets later updates and
        // deletes of this entity find the row.
        entity.setId(rowId);
        return rowId;
    }

}
