/*
 * Opens one writable search-history database file, historical_record.db, and keeps it in a
 * process-wide singleton. Callers get the instance with any Context and then take sessions from it
 * through newSession.
 */
package lib.common.core.base.db.dao;

import android.content.Context;

import app.history.db.HistoricalRecordDaoMaster;
import app.history.db.HistoricalRecordDaoSession;

/**
 * Opens the local search-history database (table HISTORICAL_RECORD) once and hands out sessions
 * on it.
 */
public class DaoManager {

    private static final String DB_NAME = "historical_record.db";
    private static DaoManager instance;

    private final HistoricalRecordDaoMaster master;

    /**
     * The application context is used so the singleton never holds the calling screen.
     * getWritableDb opens or creates the file at once.
     */
    private DaoManager(Context context) {
        master = new HistoricalRecordDaoMaster(
                new HistoricalRecordDaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb());
    }

    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

    public HistoricalRecordDaoSession newSession() {
        return master.newSession();
    }
}
