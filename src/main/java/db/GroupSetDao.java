/*
 * Stores each user's group reminder settings in the "groupset" table, one row per user_id holding
 * two id lists saved as semicolon-joined strings. addGroupSet writes both lists, and it updates or
 * inserts depending on whether a row for that user already exists; getGroupIds builds the stored
 * strings. The two readers look up the row for the user id held in EwxCache, split the string back
 * on ';' and return null when anything throws. Callers must therefore tell null (an error) apart
 * from an empty list (no row or no ids).
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.http.sdk.bean.GroupSetInfo;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;

import db.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组提醒设置dao
 */
public class GroupSetDao extends BaseDao {
	/**
	 * A single shared instance. The Context passed on the first getInstance call is the one kept,
	 * and contexts passed on later calls are ignored.
	 */
	private static GroupSetDao instance;

	private GroupSetDao(Context context) {
		super(context);
	}

	public static GroupSetDao getInstance(Context context) {
		if (instance == null) {
			instance = new GroupSetDao(context);
		}
		return instance;
	}

	@Override
	protected String getTable() {
		return "groupset";
	}

	/**
	 * 查找设置的不提醒群ID，出错时返回null
	 */
	public List<Integer> getNotGroupIds() {
		// Stays empty when no row matches the user, which is distinct from the null returned on
		// error.
		List<Integer> groupIds = new ArrayList<Integer>();
		Cursor c = null;
		try {
			String[] columns = new String[] { "nogroup_ids" };
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(EwxCache.getUserId()) };
			c = query(columns, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				int groupId_index = c.getColumnIndex("nogroup_ids");
				String ids = c.getString(groupId_index);
				// 与getGroupIds的分隔符保持一致
				String[] idArr = ids.split(";");
				for (String id : idArr) {
					// Empty pieces are skipped, so an empty stored string (written for a null or
					// empty list) yields an empty list instead of a parse error.
					if (id.isEmpty()) {
						continue;
					}
					// A non-numeric piece makes parseInt throw, and the catch then discards any
					// ids already collected by returning null.
					groupIds.add(Integer.parseInt(id));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeCursor(c);
		}
		return groupIds;
	}

	/**
	 * 查找设置的不允许发言群ID，出错时返回null
	 */
	public List<Long> getParentNotAllowSpeakGroupIds() {
		LogUtil.d("GroupSetDao", String.valueOf(EwxCache.getUserId()));
		List<Long> groupIds = new ArrayList<Long>();
		Cursor c = null;
		try {
			String[] columns = new String[] { "notAllowSpeakIds" };
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(EwxCache.getUserId()) };
			c = query(columns, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				int groupId_index = c.getColumnIndex("notAllowSpeakIds");
				String ids = c.getString(groupId_index);
				// 与getGroupIds的分隔符保持一致
				String[] idArr = ids.split(";");
				for (String id : idArr) {
					if (id.isEmpty()) {
						continue;
					}
					// Parses the same way as getNotGroupIds but into Long values; a null column
					// value makes split throw, so the method returns null.
					groupIds.add(Long.valueOf(id));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeCursor(c);
		}
		return groupIds;
	}

	public void addGroupSet(long user_id, GroupSetInfo info) {
		// hasGroupSetInfo returns false when its own query fails, so a lookup error leads to an
		// insert attempt.
		if (hasGroupSetInfo(user_id)) {
			// 存在，更新
			updateGroupSet(user_id, info);
		} else {
			// 不存在，增加
			try {
				ContentValues values = new ContentValues();
				values.put("user_id", String.valueOf(user_id));
				values.put("nogroup_ids", getGroupIds(info.getNotGroupIds()));
				values.put("notAllowSpeakIds", getGroupIds(info.getNotAllowSpeakIds()));
				insert(values);
			} catch (Exception e) {
				doException(e);
			}
		}
	}

	public void updateGroupSet(long user_id, GroupSetInfo info) {
		try {
			ContentValues values = new ContentValues();
			values.put("user_id", String.valueOf(user_id));
			values.put("nogroup_ids", getGroupIds(info.getNotGroupIds()));
			values.put("notAllowSpeakIds", getGroupIds(info.getNotAllowSpeakIds()));
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(user_id) };
			update(values, selection, selectionArgs);
		} catch (Exception e) {
			doException(e);
		}
	}

	private boolean hasGroupSetInfo(long user_id) {
		boolean returnFlag = false;
		Cursor c = null;
		try {
			String[] columns = null;
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(user_id) };
			c = query(columns, selection, selectionArgs, null);
			if (c != null && c.getCount() > 0) {
				returnFlag = true;
			} else {
				returnFlag = false;
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}
		return returnFlag;
	}

	private String getGroupIds(List<Integer> groupIds) {
		String ids = "";
		if (groupIds != null && !groupIds.isEmpty()) {
			for (int id : groupIds) {
				ids = ids + id + ";";
			}
			// Drops the trailing separator: [3, 7] builds "3;7;" and becomes "3;7", while a null
			// or empty list leaves "".
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
}
