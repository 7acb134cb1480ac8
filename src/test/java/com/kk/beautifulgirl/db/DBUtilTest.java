/*
 * Walks DBUtil through insert, selectAll, getSingle, update and delete on a fresh Robolectric
 * database. Ids are read from selectAll rather than assumed, and rows are expected back in insert
 * order. After deletion, getSingle returns null for the removed id.
 */
package com.kk.beautifulgirl.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kk.beautifulgirl.domain.FavoriteInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {
	@Test
	public void insertSelectUpdateDelete() {
		DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
		db.insert("a.jpg");
		db.insert("b.jpg");
		ArrayList<FavoriteInfo> all = db.selectAll();
		assertEquals(2, all.size());
		int second = all.get(1).getPicId();
		assertEquals("b.jpg", db.getSingle(second).getPictAddress());

		db.update(new FavoriteInfo(second, "c.jpg"));
		assertEquals("c.jpg", db.getSingle(second).getPictAddress());
		// Confirms that update changed only the targeted row.
		assertEquals("a.jpg", db.getSingle(all.get(0).getPicId()).getPictAddress());

		db.delete(second);
		assertEquals(1, db.selectAll().size());
		assertNull(db.getSingle(second));
	}
}
