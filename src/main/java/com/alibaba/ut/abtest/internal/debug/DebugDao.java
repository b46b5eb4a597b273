/*
 * Binds the owner-scoped insert, query and delete of ABBaseDao to the "debugs" table, mapping each
 * cursor row to a DebugDO.
 */
package com.alibaba.ut.abtest.internal.debug;

import android.database.Cursor;

import com.alibaba.ut.abtest.internal.database.ABBaseDao;
import com.alibaba.ut.abtest.internal.database.DataObject;

/**
 * 调试数据Dao
 *
 */
public class DebugDao extends ABBaseDao<DebugDO> {

	@Override
	public final String getTableName() {
		return "debugs";
	}

	@Override
	public final DataObject fromCursor(Cursor c) {
		return new DebugDO(c);
	}

}
