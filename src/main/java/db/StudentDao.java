/*
 * Keeps the parent-student pairs of each user's classes in the "student" table and mirrors them
 * into ContactCache. doParentAndStudent synchronises the table with a ClassStudent: it loads the
 * existing pairs through findParentAndStudentMap, updates pairs that are still present, inserts
 * new ones and deletes the leftovers. doStudentCache rebuilds the cache entries from the stored
 * rows. Both methods pass their map to ContactCache.addStudent in a finally block, so the cache is
 * fed even when the database work fails.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.http.sdk.bean.ClassStudent;
import com.android.http.sdk.bean.Parents;
import com.android.http.sdk.bean.Student;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;

import db.base.BaseDao;
import db.bean.StudentNameAndParentName;

import java.util.HashMap;

public class StudentDao extends BaseDao {

	private static StudentDao instance;

	private StudentDao(Context context) {
		super(context);
	}

	public static StudentDao getInstance(Context context) {
		if (instance == null) {
			instance = new StudentDao(context);
		}
		return instance;
	}

	@Override
	protected String getTable() {
		return "student";
	}

	/**
	 * Returns the stored pairs for one user and class, keyed as "parentId-studentId"; for example,
	 * parent 5 and student 11 give key "5-11" mapped to 11. doParentAndStudent matches on this key
	 * and later splits it on '-'.
	 */
	public HashMap<String, Long> findParentAndStudentMap(long user_id,
			long class_id) {
		HashMap<String, Long> map = new HashMap<String, Long>();
		Cursor c = null;
		try {
			String sql = "select parent_id,student_id"
					+ " from " + getTable() + " where user_id"
					+ " = ? and class_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(user_id),
					String.valueOf(class_id) };
			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int parent_id_index = c.getColumnIndex("parent_id");
				int student_id_index = c.getColumnIndex("student_id");
				while (c.moveToNext()) {
					long pId = c.getLong(parent_id_index);
					long sId = c.getLong(student_id_index);
					map.put(pId + "-" + sId,sId);
				}
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}
		return map;
	}

	/**
	 * 保存用户对应的家长及学生信息
	 */
	public void doParentAndStudent(long user_id, long class_id,
			ClassStudent classStudent) {
		HashMap<String, Long> map = findParentAndStudentMap(user_id, class_id);
		HashMap<Long, Parents> pmap = new HashMap<Long, Parents>();
		HashMap<Long, StudentNameAndParentName> smap = new HashMap<Long, StudentNameAndParentName>();
		try {
			// Parents are indexed by user id so that each student's parent id can find its
			// details; a repeated user id keeps the last parent.
			for (Parents p : classStudent.getParents()) {
				pmap.put(p.getUserId(), p);
			}
			final String selection = "user_id = ? and class_id"
					+ " = ? and parent_id = ? and student_id"
					+ " = ? ";
			for (Student s : classStudent.getStudents()) {
				ContentValues values = new ContentValues();
				values.put("user_id", user_id);
				values.put("class_id", class_id);
				values.put("parent_id", s.getParentId());
				Parents parents = pmap.get(s.getParentId());
				// Without a matching parent, the row gets no parent name, sex or image columns,
				// and the cache entry is built from the student alone.
				if (parents != null) {
					values.put("parent_realName", parents.getRealName());
					values.put("parent_showName", parents.getShowName());
					values.put("parent_sex", parents.getSex());
					values.put("parent_headImg", parents.getHeadImg());
					smap.put(s.getStudentId(), new StudentNameAndParentName(s.getStudentId(), s.getName(), parents.getUserId(), parents.getShowName(),parents.getHeadImg()));
				} else {
					smap.put(s.getStudentId(), new StudentNameAndParentName(s.getStudentId(), s.getName()));
				}
				values.put("student_id", s.getStudentId());
				values.put("student_name", s.getName());
				values.put("student_sex", s.getSex());
				values.put("student_code", s.getStudentCode());
				values.put("updatetime", System.currentTimeMillis());
				// Removing the key both chooses update over insert and marks the pair as seen.
				// With stored 5-11 and 5-12 and incoming pairs 5-11 and 6-13, 5-11 is updated,
				// 6-13 is inserted and 5-12 is left in the map for deletion.
				if (map.remove(s.getParentId() + "-" + s.getStudentId()) != null) {
					// 更新
					String[] selectionArgs = new String[] {
							String.valueOf(user_id), String.valueOf(class_id),
							String.valueOf(s.getParentId()),String.valueOf(s.getStudentId()) };
					update(values, selection, selectionArgs);
				} else {
					// 插入
					values.put("createtime", System.currentTimeMillis());
					insert(values);
				}
			}
			final String selection_d = "user_id = ? and class_id"
					+ " = ? and parent_id = ? and student_id"
					+ " = ? ";
			// Each key still in the map was absent from the incoming students, and its row is
			// deleted using the two ids parsed back from the key.
			for (String s1 : map.keySet()) {
				String[] s = s1.split("-");
				String[] selectionArgs = new String[] {
						String.valueOf(user_id), String.valueOf(class_id),
						String.valueOf(s[0]),String.valueOf(s[1]) };
				delete(selection_d, selectionArgs);
			}
		} finally {
			// There is no catch here, so a database exception propagates to the caller after the
			// cache has still received the students processed so far.
			map.clear();
			pmap.clear();
			ContactCache.addStudent(smap);
		}
	}

	/**
	 * 保存学生信息进缓存
	 * 
	 * @param user_id
	 * @param class_id
	 *            班级id 注意：不大于0时不按班级筛选
	 */
	public void doStudentCache(long user_id, long class_id) {
		HashMap<Long, StudentNameAndParentName> map = new HashMap<Long, StudentNameAndParentName>();
		Cursor c = null;
		try {
			String sql = "select student_id,student_name,"
					+ "parent_id,parent_showName,parent_headImg"
					+ " from " + getTable() + " where user_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(user_id) };

			// A class_id of 0 or below reads every class of the user; a student id that appears in
			// several rows keeps the last row read.
			if (class_id > 0) {
				sql = sql + " and class_id = ? ";
				selectionArgs = new String[] { String.valueOf(user_id),
						String.valueOf(class_id) };
			}
			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int student_id_index = c.getColumnIndex("student_id");
				int student_name_index = c.getColumnIndex("student_name");
				int parent_id_index = c.getColumnIndex("parent_id");
				int parent_showname_index = c.getColumnIndex("parent_showName");
				int parent_headimg_index = c.getColumnIndex("parent_headImg");
				while (c.moveToNext()) {
					long student_id = c.getLong(student_id_index);
					map.put(student_id, new StudentNameAndParentName(
							student_id,
							c.getString(student_name_index), c
									.getLong(parent_id_index), Util
									.StringToNUll(c
											.getString(parent_showname_index)),c.getString(parent_headimg_index)));
				}
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			// The cache receives the map even when the query threw, so it may get an empty or
			// partial set.
			closeCursor(c);
			// 将查询到的学生信息缓存起来
			ContactCache.addStudent(map);
		}
	}
}
