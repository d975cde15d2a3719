/*
 * Stores and reads buddy rows in the buddylist table through the given ContactDatabase, building
 * SQL text in which account and name are escaped by DatabaseHelper. Many buddies are written in
 * one insert-or-replace statement, and each row that is read back becomes a Buddy built from its
 * first three columns.
 */
package com.netease.nim.demo.database.contact;

import android.database.Cursor;

import com.quameza.android.jxt.contact.model.Buddy;
import com.netease.nim.demo.database.base.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactDatabaseHelper {

	/**
	 * 通讯录表
	 */
	private final static String buddyListTableName = "buddylist";
	/**
	 * Column order must match both the values built in addBuddies and the indexes read in
	 * buddyFromCursor.
	 */
	private final static String buddyClomums = "account,name,icon,type";

	private ContactDatabase database;
	
	public ContactDatabaseHelper(ContactDatabase openedDB) {
		super();
		this.database = openedDB;
	}
	
	public void addBuddy(Buddy buddy) {
		List<Buddy> buddies = new ArrayList<Buddy>(1);
		buddies.add(buddy);
		addBuddies(buddies);
	}
	
	/**
	 * 将好友列表插入联系人表
	 */
	public void addBuddies(List<Buddy> buddies) {
		// Rows are chained as "insert or replace ... select ... union select ...", so one
		// statement writes many buddies, and the type column gets the literal '0' for every row.
		String buddySql = "insert or replace into "+buddyListTableName+" ("+buddyClomums+")";
		String _buddySql = "";
		for (Buddy buddy : buddies) {
			if (_buddySql.length() == 0) {
				_buddySql += " select '";
			} else {
				_buddySql += " union select '";
			}

			_buddySql += DatabaseHelper.escapeQuotes(buddy.getAccount())
					+ "','"
					+ DatabaseHelper.escapeQuotes(buddy.getName())
					+ "','"
					+ buddy.getIcon()
					+ "','0'";

			// Once the pending select chain passes 10000 characters it is executed and restarted,
			// so a long list becomes several statements; an empty list executes nothing.
			if(_buddySql.length()>10000){
				database.exeSQL(buddySql+_buddySql);
				_buddySql = "";
			}
		}

		if(_buddySql.length()>0){
			database.exeSQL(buddySql+_buddySql);
		}
	}
	
	/**
	 * 取备选联系人列表
	 */
	public List<Buddy> getBuddies() {
		String sql = "select "+buddyClomums+" from "+buddyListTableName;
		Cursor cursor = database.rawQuery(sql);
		List<Buddy> buddies;
		// A null cursor gives an empty list, never null.
		if(cursor==null){
			buddies = new ArrayList<Buddy>();
		}else{
			buddies = new ArrayList<Buddy>(cursor.getCount());
			while(cursor.moveToNext()){
				buddies.add(buddyFromCursor(cursor));
			}
			
			if(!cursor.isClosed())
				cursor.close();
		}
		
		return buddies;
	}
	
	/**
	 * 按账户取联系人信息
	 */
	public Buddy getBuddy(String account) {
		String sql = "select "+buddyClomums+" from "+buddyListTableName+" where account='"+DatabaseHelper.escapeQuotes(account)+"'";
		Buddy buddy = null;
		Cursor cursor = database.rawQuery(sql);
		if(cursor!=null){
			// Only the first matching row is used; with no match the result stays null.
			if(cursor.moveToNext()){
				buddy = buddyFromCursor(cursor);
			}
			
			if(!cursor.isClosed())
				cursor.close();
		}
		
		return buddy;
	}
	
	/**
	 * 从表中删除指定用户
	 */
	public void removeBuddy(String account) {
		String sql = "delete from "+buddyListTableName+" where account='"+DatabaseHelper.escapeQuotes(account)+"'";
		database.exeSQL(sql);
	}

	private Buddy buddyFromCursor(Cursor cursor){
		Buddy buddy = new Buddy();
		// Reads columns 0 to 2 as account, name and icon; the selected type column is not read.
		int i=0;
		buddy.setAccount(cursor.getString(i++));
		buddy.setName(cursor.getString(i++));
		buddy.setIcon(cursor.getInt(i++));

		return buddy;
	}
}
