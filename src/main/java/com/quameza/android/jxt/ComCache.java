package com.quameza.android.jxt;

import android.content.Context;

import db.ReadFlagDao;
import db.bean.ReadFlag;
import db.bean.TypeFlag;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one read-flag map per content type, keyed by content id; one static lock guards all four
 * maps.
 */
public class ComCache {
	private static ReentrantLock lock = new ReentrantLock();
	
	/**
	 * 阅读标记
	 *  key:每项ID
	 *  value:每项的标记
	 */
	private static HashMap<Long , ReadFlag> homework_map = new HashMap<Long , ReadFlag>();//作业
	private static HashMap<Long , ReadFlag> comment_map = new HashMap<Long , ReadFlag>();//评论
	private static HashMap<Long , ReadFlag> notice_map = new HashMap<Long , ReadFlag>();//公告
	private static HashMap<Long , ReadFlag> examscores_map = new HashMap<Long , ReadFlag>();//成绩

	/**阅读标记*/
	private static ReadFlagDao readFlagDao = null;
	
	/**
	 * Returns true for a type that matches none of the four maps, the same as an empty map.
	 */
	public static boolean isFlagEmpty(TypeFlag type) {
		try {
			lock.lock();
			if (type == TypeFlag.homework) {
				return homework_map.isEmpty();
			} else if (type == TypeFlag.comment) {
				return comment_map.isEmpty();
			} else if (type == TypeFlag.notice) {
				return notice_map.isEmpty();
			} else if (type == TypeFlag.examscores) {
				return examscores_map.isEmpty();
			}
			return true;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * A key mapped to a null flag counts as absent here.
	 */
	public static boolean hasFlag(TypeFlag type, long contentId) {
		try {
			lock.lock();
			if (type == TypeFlag.homework) {
				return homework_map.get(contentId) != null;
			} else if (type == TypeFlag.comment) {
				return comment_map.get(contentId) != null;
			} else if (type == TypeFlag.notice) {
				return notice_map.get(contentId) != null;
			} else if (type == TypeFlag.examscores) {
				return examscores_map.get(contentId) != null;
			}
			return false;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Entries in the given map replace existing ones with the same content id; an unknown type
	 * adds nothing.
	 */
	public static void addFlag(TypeFlag type, HashMap<Long, ReadFlag> map) {
		try {
			lock.lock();
			if (type == TypeFlag.homework) {
				homework_map.putAll(map);
			} else if (type == TypeFlag.comment) {
				comment_map.putAll(map);
			} else if (type == TypeFlag.notice) {
				notice_map.putAll(map);
			} else if (type == TypeFlag.examscores) {
				examscores_map.putAll(map);
			}
		} finally {
			lock.unlock();
		}
	}
	
	public static void addFlag(TypeFlag type, long contentId, ReadFlag flag) {
		try {
			lock.lock();
			if (type == TypeFlag.homework) {
				homework_map.put(contentId, flag);
			} else if (type == TypeFlag.comment) {
				comment_map.put(contentId, flag);
			} else if (type == TypeFlag.notice) {
				notice_map.put(contentId, flag);
			} else if (type == TypeFlag.examscores) {
				examscores_map.put(contentId, flag);
			}
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Checks the in-memory map first and falls back to the database only on a miss; a hit from the
	 * database is copied into the map so later lookups skip the query. An unknown type skips every
	 * map and still goes to the database.
	 */
	public static ReadFlag findFlag(Context context, TypeFlag type, long contentId) {
		ReadFlag flag = null;
		if (type == TypeFlag.homework) {
			flag = homework_map.get(contentId);
		} else if (type == TypeFlag.comment) {
			flag = comment_map.get(contentId);
		} else if (type == TypeFlag.notice) {
			flag = notice_map.get(contentId);
		} else if (type == TypeFlag.examscores) {
			flag = examscores_map.get(contentId);
		}
		// The DAO is created on first use from whichever context arrives first, and the same
		// instance is reused after that.
		if (readFlagDao == null) {
			readFlagDao = ReadFlagDao.getInstance(context);
		}
		if (flag == null) {
			// Flags are stored per user, so this depends on EwxCache holding the logged-in
			// account; with no login the user id passed is -1.
			flag = readFlagDao.findFlagById(EwxCache.getUserId(), type, contentId);
			if (flag != null) {
				addFlag(type, contentId, flag);
			}
		}
		return flag;
	}
	
	/**
	 * Writes only to the database and leaves the cached flag untouched, so a flag already in the
	 * map stays as it was until clear() runs or the entry is replaced.
	 */
	public static void doReadFlag(Context context, TypeFlag type, long contentId) {
		if (readFlagDao == null) {
			readFlagDao = ReadFlagDao.getInstance(context);
		}
		readFlagDao.updateFlag(EwxCache.getUserId(), type, contentId, ReadFlag.read);
	}
	
	public static void clear() {
		homework_map.clear();
		comment_map.clear();
		notice_map.clear();
		examscores_map.clear();
	}
}
