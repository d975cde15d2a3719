/*
 * Keeps app-wide in-memory tables of users and students keyed by id. They are filled in bulk or
 * one entry at a time, and read through static getters that substitute fallbacks when an id is
 * absent. Both maps share one ReentrantLock, taken by the writers and by the private lookups
 * getUser and getStudent. Each public getter reads through those lookups, so it holds the lock
 * only for the map access and not while building its result.
 */
package com.quameza.android.jxt;

import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.comments.constant.User;

import db.bean.StudentNameAndParentName;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ContactCache {
	/**
	 * One lock guards both maps, so a write to the student map also blocks user lookups.
	 */
	private static ReentrantLock lock = new ReentrantLock(); 
	
	private static HashMap<Long, User> map = new HashMap<>();
	private static HashMap<Long, StudentNameAndParentName> s_map = new HashMap<>();
	
	public static void addUser (HashMap<Long, User> userMap) {
		try {
			lock.lock();
			// Entries with an id already present are overwritten, so the incoming map wins.
			map.putAll(userMap);
			System.out.println("----map--"+map.size()+"-");
		} finally {
			lock.unlock();
		}
	}
	
	public static void addUser (long userId, User user) {
		try {
			lock.lock();
			map.put(userId, user);
		} finally {
			lock.unlock();
		}
	}
	
	public static void addStudent (HashMap<Long, StudentNameAndParentName> studentMap) {
		try {
			lock.lock();
			s_map.putAll(studentMap);
			System.out.println("----s_map--"+s_map.size()+"-");
		} finally {
			lock.unlock();
		}
	}
	
	public static String getUserSex(long userId) {
		User user = getUser(userId);
		// Falls back to "m" both when the user is unknown and when the stored sex is empty.
		return user == null ? "m":(Util.isNotEmpty(user.getSex()) ? user.getSex():"m");
	}
	
	public static int getUserType(long userId) {
		User user = getUser(userId);
		// An unknown user is reported as type 1.
		return user == null ? 1: user.getUserType();
	}
	public static String getPhone(long userId) {
		User user = getUser(userId);
		return user == null ? "" :String.valueOf( user.getPhoneNum());
	}
	
	public static String getUserHasLogin(long userId){
		User user = getUser(userId);
		// An unknown user reads as "n".
		return user == null ? "n" : String.valueOf(user.getHasLogin());
	}
	
	public static String getUserRealName(long userId, String def) {
		User user = getUser(userId);
		// Fallback chain for a missing user: def if given, otherwise the id as text, e.g. 42 gives
		// "42".
		return user == null ? (def == null ? String.valueOf(userId) : def) : user.getRealName();
	}
	
	public static String getUserRemarkName(long userId, String def) {
		User user = getUser(userId);
		return user == null ? (def == null ? String.valueOf(userId) :def) : user.getRemarkName();
	}
	
	public static String getUserRealNameRemarkName(long userId, String def) {
		User user = getUser(userId);
		if (user != null) {
			 // Type 1 users show the real name first with any remark in parentheses, e.g. "A(B)".
			 // Other types show the remark first and the real name in parentheses, and give ""
			 // when both are empty.
			 if (user.getUserType() == 1) {
				return user.getRealName() + (Util.isNotEmpty(user.getRemarkName()) ? "(" + user.getRemarkName() + ")" : "");
			}
			else {
				return (Util.isNotEmpty(user.getRemarkName()) ? user.getRemarkName() : "")
					+ (Util.isEmpty(user.getRealName()) ? "" : "(" + user.getRealName() + ")");
			}
		}
		else {
			// Unlike the other name getters, there is no def here; a missing user always yields
			// the id as text.
			return String.valueOf(userId);
		}
	}
	
	public static String getUserHeadUrl(long userId, String def) {
		User user = getUser(userId);
		// A null def is passed through, so callers may get null.
		return user == null ? def : ((Util.isNotEmpty(user.getHeadUrl())) ? user.getHeadUrl() : def);
	}
	
	public static String getStudentName(long studentId, String def) {
		StudentNameAndParentName st = getStudent(studentId);
		return st == null ? (def == null ? String.valueOf(studentId) :def) : st.getStudent_name();
	}
	
	public static long getStudentParentId(long studentId) {
		StudentNameAndParentName st = getStudent(studentId);
		// -1 marks a student that is not cached.
		return st == null ? -1 : st.getParent_id();
	}
	
	public static String getStudentParentShowName(long studentId, String def) {
		StudentNameAndParentName st = getStudent(studentId);
		// Shows the student name, followed by the parent's show name in parentheses when it is
		// non-empty.
		return st == null ? (def == null ? String.valueOf(studentId) :def) : st.getStudent_name()+(Util.isNotEmpty(st.getParent_showName())?"(" + st.getParent_showName() + ")":"");
	}
	
	public static String getStudentParentHeadImg(long studentId, String def) {
		StudentNameAndParentName st = getStudent(studentId);
		return st == null ? def : (Util.isNotEmpty(st.getParent_headImg()) ? st.getParent_headImg() : def);
	}
	
	/**
	 * Only the user map is emptied; cached student entries remain.
	 */
	public static void clear() {
		map.clear();
	}
	
	private static User getUser(long userId) {
		try {
			lock.lock();
			return map.get(userId);
		} finally {
			lock.unlock();
		}
	}
	
	private static StudentNameAndParentName getStudent(long studentId) {
		try {
			lock.lock();
			return s_map.get(studentId);
		} finally {
			lock.unlock();
		}
	}
}
