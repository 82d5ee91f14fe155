/*
 * Writes two search keywords through a greenDAO session for one user, reads them back sorted by
 * creation time, and deletes one to check that the stored count follows.
 */
package com.by.yuquan.app.greendao;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.data.model.history.entity.HistoricalRecord;
import app.history.db.HistoricalRecordDaoMaster;

import static org.junit.Assert.assertEquals;

/** Search history: keywords are kept in SQLite through greenDAO, newest last by creation time. */
@RunWith(RobolectricTestRunner.class)
public class HistoricalRecordDaoTest {

    @Test
    public void keepsTheSearchedKeywords() {
        HistoricalRecordDao dao = HistoricalRecordDaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "user1")
                .getHistoricalRecordDao();
        // A null id lets greenDAO assign the key on insert.
        dao.insert(new HistoricalRecord(null, "手机壳", "2024-06-01 10:00:00"));
        dao.insert(new HistoricalRecord(null, "连衣裙", "2024-06-02 09:30:00"));

        // The creation times are fixed-width text, so ascending order puts the earlier one first.
        List<HistoricalRecord> records = dao.queryBuilder().orderAsc(HistoricalRecordDao.Properties.CreateTime).list();
        assertEquals(2, records.size());
        assertEquals("手机壳", records.get(0).getContent());
        assertEquals("连衣裙", records.get(1).getContent());
        // Deleting the older record must leave exactly one in the table.
        dao.delete(records.get(0));
        assertEquals(1, dao.count());
    }
}
