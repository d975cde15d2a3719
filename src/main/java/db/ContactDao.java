/*
 * Stores each owner's contacts in the "contact" table: rows keyed by owner user id and contact id,
 * marked with a contact type and, for team members, a group id. Friend and team member lists are
 * written inside one transaction. getContactMap first finds the contact ids already stored, so
 * each entry becomes an update or an insert. updateContactSimpleInfo then fills profile fields on
 * rows that already exist. Readers turn rows into cache users, list items with a built display
 * name, a page of comma-joined ids, a count or one Contact bean. Failures become false, null, zero
 * or empty results.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.http.sdk.bean.Friend;
import com.android.http.sdk.bean.UserSimpleInfo;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.comments.constant.User;
import com.quameza.android.jxt.contact.core.item.AbsContactItem;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.model.Buddy;
import com.netease.nimlib.sdk.team.model.TeamMember;

import db.base.BaseDao;
import db.bean.Contact;
import db.bean.ContactType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactDao extends BaseDao {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their context.
	 */
	private static ContactDao instance;
	private ContactDao(Context context) {
		super(context);
	}

	public static ContactDao getInstance(Context context) {
		if (instance == null)
			instance = new ContactDao(context);
		return instance;
	}

	@Override
	protected String getTable() {
		return "contact";
	}

	/**
	 * 获取联系人Id列表
	 */
	public HashMap<Long, String> getContactMap(long groupId, long userId,
			ContactType contactType) {

		HashMap<Long, String> map = new HashMap<Long, String>();

		Cursor c = null;

		try {
			// Reads only contact_id for this owner and contact type. A groupId of zero or less
			// drops the group filter, and addContactForFriend passes 0 so friends match in any
			// group.
			String columns[] = new String[] { "contact_id" };
			String whereClause = "user_id = ? and contact_type = ? ";
			List<String> whereArgs = new ArrayList<String>();
			whereArgs.add(String.valueOf(userId));
			whereArgs.add(String.valueOf(contactType.getValue()));
			if (groupId > 0) {
				whereClause += " and group_id = ? ";
				whereArgs.add(String.valueOf(groupId));
			}
			c = query(columns, whereClause,
					whereArgs.toArray(new String[whereArgs.size()]), null);
			if (c != null) {
				int user_id_index = c.getColumnIndex("contact_id");

				while (c.moveToNext()) {
					// Key and value are both the contact id; callers only test whether an id is
					// present.
					map.put(c.getLong(user_id_index),
							String.valueOf(c.getLong(user_id_index)));
				}
			}

			whereArgs.clear();

		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}

		return map;
	}

	/**
	 * 获取所有联系人信息保存到缓存
	 */
	public void doContactForCache(long groupId, long userId,
			ContactType contactType) {
		
		HashMap<Long, User> map = new HashMap<Long, User>();

		Cursor c = null;
		try {
			

			System.out.println("----doContactForCache-");

			// distinct applies to the whole selected row, so a contact stored with differing
			// fields under several groups can give several rows; the map keeps the last one read
			// for each id.
			String sql = "select distinct contact_id,";
			sql += "sex,name,remark_name,";
			sql += "icon,user_type,phone,hasLogin from "
					+ getTable() + " where ";
			
			sql += "user_id = ? ";
			String[] selectionArgs = new String[]{String.valueOf(userId)};
			
			// With a positive groupId the arguments are rebuilt in placeholder order, user id then
			// group id; contact type is never filtered here.
			if (groupId > 0) {
				sql += " and group_id = ? ";
				selectionArgs = new String[]{String.valueOf(userId),String.valueOf(groupId)};
			}
			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int contact_id_index = c
						.getColumnIndex("contact_id");
				int sex_index = c.getColumnIndex("sex");
				int name_index = c.getColumnIndex("name");
				int remark_name_index = c
						.getColumnIndex("remark_name");
				int icon_index = c.getColumnIndex("icon");
				int userType_index = c.getColumnIndex("user_type");
				int phone_num_index=c.getColumnIndex("phone");
				int haslogin_index=c.getColumnIndex("hasLogin");
				while (c.moveToNext()) {
					long contact_id = c.getLong(contact_id_index);
					String sex = c.getString(sex_index);
					String name = c.getString(name_index);
					String remark_name = c.getString(remark_name_index);
					String icon = c.getString(icon_index);
					int userType=c.getInt(userType_index);
					long phone=c.getLong(phone_num_index);
					String hasLogin=c.getString(haslogin_index);
					map.put(contact_id, new User(contact_id,sex,name,remark_name,icon,userType,phone,hasLogin));
				}
			}
			
			// Runs even when the cursor is null, passing the empty map.
			ContactCache.addUser(map);

		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}
	}

	/**
	 * 获取会话联系人列表
	 */
	public List<AbsContactItem> getContactItem(long userId,String group){

		List<AbsContactItem> list = new ArrayList<AbsContactItem>();
		// group is the group id followed by a one-character user type
		String groupId=group.substring(0,group.length()-1);
		String type=group.substring(group.length()-1);

		Cursor c = null;
		try {

			String sql = "select distinct contact_id,";
			sql += "name,remark_name,";
			sql += "icon,user_type from " + getTable() + " where ";
			sql += "user_id = ? ";
			// contact_id != user id keeps the owner out of their own list.
			sql += " and contact_id != ?  and group_id = ? ";
			sql += " and user_type = ? ";

			String[] selectionArgs = new String[]{String.valueOf(userId), String.valueOf(userId),groupId,type};

			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int contact_id_index = c
						.getColumnIndex("contact_id");
				int name_index = c.getColumnIndex("name");
				int remark_name_index = c
						.getColumnIndex("remark_name");
				int icon_index = c.getColumnIndex("icon");
				int usre_type_index = c.getColumnIndex("user_type");
				while (c.moveToNext()) {
					long contact_id = c.getLong(contact_id_index);
					String name = c.getString(name_index);
					String remark_name = c.getString(remark_name_index);
					int userType = c.getInt(usre_type_index);
					String displayname = "";
					// User type 1 shows the name with the remark in brackets, such as "Li(Tutor)";
					// other types show the remark with the name in brackets, such as "Mom(Li)",
					// and leave out an empty part.
					if (userType == 1) {
						displayname = name
								+ (Util.isNotEmpty(remark_name) ? ("("
										+ remark_name + ")") : "");
					} else {
						displayname = (Util.isNotEmpty(remark_name) ? remark_name
								: "")
								+ (Util.isEmpty(name) ? "" : ("("
										+ name + ")"));
					}
					list.add(new ContactItem(new Buddy(
							String.valueOf(contact_id), displayname, 0),1));
				}
			}

		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}
		return list;
	}
	/**
	 * 获取会话联系人列表
	 */
	public List<AbsContactItem> getContactItem(long userId){

		List<AbsContactItem> list = new ArrayList<AbsContactItem>();

		Cursor c = null;
		try {

			String sql = "select distinct contact_id,";
			sql += "name,remark_name,";
			sql += "icon,user_type from " + getTable() + " where ";
			sql += "user_id = ? ";
			// Same listing as the grouped variant, but across every group and user type of this
			// owner.
			sql += " and contact_id != ? ";

			String[] selectionArgs = new String[]{String.valueOf(userId), String.valueOf(userId)};

			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int contact_id_index = c
						.getColumnIndex("contact_id");
				int name_index = c.getColumnIndex("name");
				int remark_name_index = c
						.getColumnIndex("remark_name");
				int icon_index = c.getColumnIndex("icon");
				int usre_type_index = c.getColumnIndex("user_type");
				while (c.moveToNext()) {
					long contact_id = c.getLong(contact_id_index);
					String name = c.getString(name_index);
					String remark_name = c.getString(remark_name_index);
					int userType = c.getInt(usre_type_index);
					String displayname = "";
					if (userType == 1) {
						displayname = name
								+ (Util.isNotEmpty(remark_name) ? ("("
										+ remark_name + ")") : "");
					} else {
						displayname = (Util.isNotEmpty(remark_name) ? remark_name
								: "")
								+ (Util.isEmpty(name) ? "" : ("("
										+ name + ")"));
					}
					list.add(new ContactItem(new Buddy(
							String.valueOf(contact_id), displayname, 0),1));
				}
			}

		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}
		return list;
	}
	/**
	 * 添加好友联系人
	 */
	public boolean addContactForFriend(long userId, List<Friend> list) {
		try {
			ContactType contactType = ContactType.friend;

			// Read before beginTransaction and not refreshed in the loop, so a friend id that
			// appears twice in the list and was absent before is inserted once per appearance.
			HashMap<Long, String> map = this.getContactMap(0, userId,
					contactType);

			beginTransaction();

			String whereClause = "user_id = ? and contact_type = ? and contact_id = ? ";
			String[] whereArgs = null;

			for (Friend to : list) {

				ContentValues values = new ContentValues();
				values.put("user_id", userId);
				values.put("contact_id", to.getFriendId());
				values.put("contact_type", contactType.getValue());
				values.put("sex", to.getSex());
				values.put("name", Util.StringToNUll(to.getName()));
				values.put("nick_name",
						Util.StringToNUll(to.getNickName()));
				// createtime is set to now on updates as well as inserts.
				values.put("createtime", System.currentTimeMillis());

				if (map.get(to.getFriendId()) != null) {
					/// 更新联系人
					whereArgs = new String[] { String.valueOf(userId),
							String.valueOf(contactType.getValue()),
							String.valueOf(to.getFriendId()) };
					// The update matches by owner, type and contact id, across all groups.
					update(values, whereClause, whereArgs);
				} else {
					insert(values);
				}
			}

			// Reached only if every row was written without an exception; otherwise this call is
			// skipped and false is returned after endTransaction.
			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			doException(e);
		} finally {
			endTransaction();
		}

		return false;
	}
	/**
	 * 添加会话小组成员
	 */
	public boolean addContactForTeamMember(long userId, long groupId,
			List<TeamMember> list) {
		try {
			ContactType contactType = ContactType.teamMember;

			// Only members already stored under this group count as existing.
			HashMap<Long, String> map = this.getContactMap(groupId, userId,
					contactType);

			beginTransaction();

			String whereClause = "user_id = ? and contact_type = ? and group_id = ? and contact_id = ? ";
			String[] whereArgs = null;

			for (TeamMember to : list) {

				ContentValues values = new ContentValues();
				values.put("user_id", userId);
				// Account and team id must parse as longs; a non-numeric value throws
				// NumberFormatException, which is caught below, so the transaction is not marked
				// successful and false is returned.
				values.put("contact_id", Long.parseLong(to.getAccount()));
				values.put("contact_type", contactType.getValue());
				values.put("group_id", Long.parseLong(to.getTid()));
				values.put("member_type", to.getType().getValue());
				values.put("nick_name",
						Util.StringToNUll(to.getTeamNick()));
				values.put("createtime", System.currentTimeMillis());

				if (map.get(Long.parseLong(to.getAccount())) != null) {
					/// 更新联系人
					whereArgs = new String[] { String.valueOf(userId),
							String.valueOf(contactType.getValue()),
							to.getTid(), to.getAccount() };
					update(values, whereClause, whereArgs);
				} else {
					insert(values);
				}
			}

			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			doException(e);
		} finally {
			endTransaction();
		}

		return false;

	}
    
	/**
	 * 获取联系人Id不同总数
	 */
	public int getContactIdsSize(long userId) {

		Cursor c = null;
		int result = 0;
		try {

			// Counts distinct contact ids of this owner across all types and groups; stays 0 when
			// no row is read or the query fails.
			String sql = "select count(distinct contact_id) from " + getTable()
					+ " where user_id = ? ";

			String[] selectionArgs = new String[] { String.valueOf(userId) };
			c = rawQuery(sql, selectionArgs);

			if (c != null && c.moveToFirst()) {
				result = c.getInt(0);
			}

		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}

		return result;

	}

	/**
	 * 获取联系人Id列表
	 */
	public String getContactIds(long userId, int limit, int offset) {

		Cursor c = null;
		String result = null;
		try {
			// Pages the distinct ids in the order the database returns them: with limit 2, offset
			// 0 and ids 5 and 9 the result is "5,9", and it is null for an empty page.
			String sql = "select distinct contact_id from " + getTable()
					+ " where user_id = ? limit ? offset ? ";

			String[] selectionArgs = new String[] { String.valueOf(userId),
					String.valueOf(limit), String.valueOf(offset) };
			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int user_id_index = c.getColumnIndex("contact_id");
				while (c.moveToNext()) {
					if (result == null) {
						result = c.getLong(user_id_index) + "";
					} else {
						result += ("," + c.getLong(user_id_index));
					}
				}
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}

		return result;
	}

	/**
	 * 更新联系人信息
	 **/
 	public boolean updateContactSimpleInfo(long userId, List<UserSimpleInfo> list) {

		try {

			beginTransaction();

			// Updates only: a listed contact with no row for this owner is skipped, and every row
			// of a matching contact, of any type or group, gets the same profile values.
			String whereClause = "user_id = ? and contact_id = ? ";
			String[] whereArgs = null;

			for (UserSimpleInfo to : list) {
				
				ContentValues values = new ContentValues();
				values.put("phone", to.getPhone());
				values.put("sex", to.getSex());
				values.put("name", Util.StringToNUll(to.getName()));
				values.put("nick_name", Util.StringToNUll(to.getNickName()));
				values.put("remark_name", Util.StringToNUll(to.getRemarkName()));
				values.put("icon", to.getHeadImg());
				values.put("user_type", to.getUserType());
				values.put("hasLogin", to.getHasLogin());
				
				/// 更新联系人信息
				whereArgs = new String[] { String.valueOf(userId),
						String.valueOf(to.getUserId()) };
				update(values, whereClause, whereArgs);
			}

			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			doException(e);
		} finally {
			endTransaction();
		}

		return false;
	}

	/**
	 * 获取联系人信息
	 */
 	public Contact getContact(long userId, long groupId, long contactId) {
		Cursor c = null;
		Contact bean = null;
		try {

			String sql = "select * from " + getTable() + " where user_id = ? ";

			// arguments are joined with commas and split again for the query
			String selectionArgs = String.valueOf(userId);

			if (groupId > 0) {
				sql += " and group_id = ? ";
				selectionArgs += ("," + groupId);
			}

			sql += " and contact_id = ? ";
			sql += " limit 1 ";
			// For userId 7, groupId 3 and contactId 9 the text "7,3,9" splits into three arguments
			// in placeholder order; without a group it is "7,9".
			selectionArgs += ("," + contactId);

			c = rawQuery(sql, selectionArgs.split(","));

			if (c != null) {
				int c_id_index = c.getColumnIndex("c_id");
				int user_id_index = c.getColumnIndex("user_id");
				int contact_id_index = c
						.getColumnIndex("contact_id");
				int contact_type_index = c
						.getColumnIndex("contact_type");
				int group_id_index = c.getColumnIndex("group_id");
				int member_type_index = c
						.getColumnIndex("member_type");
				int phone_index = c.getColumnIndex("phone");
				int sex_index = c.getColumnIndex("sex");
				int name_index = c.getColumnIndex("name");
				int nick_name_index = c.getColumnIndex("nick_name");
				int display_name_index = c
						.getColumnIndex("display_name");
				int remark_name_index = c
						.getColumnIndex("remark_name");
				int icon_index = c.getColumnIndex("icon");
				int is_friend_index = c.getColumnIndex("is_friend");
				int createtime_index = c
						.getColumnIndex("createtime");
				int hasLogin_index = c
						.getColumnIndex("hasLogin");

				// Only the first row is mapped; bean stays null when nothing matches.
				if (c.moveToFirst()) {
					bean = new Contact();
					bean.setC_id(c.getLong(c_id_index));
					bean.setUser_id(c.getLong(user_id_index));
					bean.setContact_id(c.getLong(contact_id_index));
					bean.setContact_type(c.getInt(contact_type_index));
					bean.setGroup_id(c.getLong(group_id_index));
					bean.setMember_type(c.getInt(member_type_index));
					bean.setPhone(c.getString(phone_index));
					bean.setSex(c.getString(sex_index));
					bean.setName(c.getString(name_index));
					bean.setNick_name(c.getString(nick_name_index));
					bean.setDisplay_name(c.getString(display_name_index));
					bean.setRemark_name(c.getString(remark_name_index));
					bean.setIcon(c.getString(icon_index));
					bean.setIs_friend(c.getInt(is_friend_index));
					bean.setCreatetime(c.getLong(createtime_index));
					bean.setHasLogin(c.getString(hasLogin_index));
				}
			}

			return bean;

		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}

		return bean;
	}
	public boolean delTeamMember(String groupId) {
		beginTransaction();
		try {
			// Deletes every row with this group id, for all owners and contact types; a
			// non-numeric groupId makes Long.parseLong throw inside the try.
			String sql = "DELETE FROM " + getTable() + " WHERE group_id = " + Long.parseLong(groupId);
			execSQL(sql);
			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();

		}
		// Returns false when parsing or the delete fails.
		return false;
	}

	public boolean delBuddyMember(String uid) {
		beginTransaction();
		try {
			// Removes the contact from every owner and group, friend and member rows alike; a
			// non-numeric uid makes Long.parseLong throw and the method return false.
			String sql = "DELETE FROM " + getTable() + " WHERE contact_id = " + Long.parseLong(uid);
			execSQL(sql);
			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();

		}
		return false;
	}
	
}
