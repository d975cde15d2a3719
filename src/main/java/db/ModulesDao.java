/*
 * Caches the interaction modules of each user in the "module" table. addModules replaces a user's
 * whole set inside one transaction: it calls delModules and then inserts every item. getModules
 * reads the rows back into InteractionModule beans in cursor order.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.http.sdk.bean.InteractionModule;

import db.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 交互模块
 */
public class ModulesDao extends BaseDao {

	private static ModulesDao instance;
	
	/**
	 * The constructor is public, so instances other than the shared one from getInstance can be
	 * created.
	 */
	public ModulesDao(Context context) {
		super(context);
	}

	public static ModulesDao getInstance(Context context) {
		if (instance == null) {
			instance = new ModulesDao(context);
		}
		return instance;
	}
	
	@Override
	protected String getTable() {
		return "module";
	}

	/**查询用户对应的交互模块数据
	 */
	public List<InteractionModule> getModules(long userId) {
		List<InteractionModule> modules = new ArrayList<InteractionModule>();
		Cursor c = null;
		try {
			String[] columns = null;
			String selection = "userId = ? ";
			String[] selectionArgs = new String[] { String.valueOf(userId) };
			String sortOrder = null;
			c = query(columns, selection, selectionArgs, sortOrder);
			if (c != null) {
				int id_index = c.getColumnIndex("id");
				int name_index = c.getColumnIndex("name");
				int img_index = c.getColumnIndex("img");
				int type_index = c.getColumnIndex("type");
				int linkurl_index = c.getColumnIndex("linkUrl");
				int value_index = c.getColumnIndex("value");
				int open_index = c.getColumnIndex("defaultOpen");
				int tag_index = c.getColumnIndex("tag");
				// Column indexes are looked up once before the loop. An exception partway through
				// returns the beans read so far, not an empty list.
				while (c.moveToNext()) {
					InteractionModule bean = new InteractionModule();
					bean.setModuleId(c.getInt(id_index));
					bean.setModuleName(c.getString(name_index));
					bean.setModuleImg(c.getString(img_index));
					bean.setModuleType(c.getInt(type_index));
					bean.setLinkUrl(c.getString(linkurl_index));
					bean.setModuleValue(c.getInt(value_index));
					bean.setDefaultOpen(c.getInt(open_index));
					bean.setTag(c.getInt(tag_index));
					modules.add(bean);
				}
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return modules;
	}

	public boolean addModules(long userId, List<InteractionModule> list) {
		try {
			beginTransaction();
			// The delete runs inside the same transaction as the inserts. setTransactionSuccessful
			// is reached only after every insert has finished, and endTransaction in finally runs
			// on both the success and the failure path.
			delModules(userId);
			for (InteractionModule c : list) {
				ContentValues values = new ContentValues();
				values.put("userId", userId);
				values.put("id", c.getModuleId());
				values.put("name", c.getModuleName());
				values.put("img", c.getModuleImg());
				values.put("type", c.getModuleType());
				values.put("linkUrl", c.getLinkUrl());
				values.put("defaultOpen", c.getDefaultOpen());
				values.put("value", c.getModuleValue());
				// The tag column is always written as 0 whatever the bean carries; getModules
				// reads it back through setTag.
				values.put("tag", 0);
				insert(values);
			}
			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			doException(e);
			// A null list also ends here, through the NullPointerException thrown by the loop.
			return false;
		} finally {
			endTransaction();
		}
	}
	
	/**删除用户对应的所有交互模块
	 */
	public void delModules(long userId) {
		String selection = "userId = ? ";
		String[] selectionArgs = new String[] { String.valueOf(userId)};
		delete(selection, selectionArgs);
	}
	
}
