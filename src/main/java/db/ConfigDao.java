/*
 * Keeps per-user string settings in the "config" table, one row per user id and key, through one
 * shared instance. Each save first queries for the user's row with that key, then updates its
 * value or inserts a new row, so saving the same key again keeps a single row. The tagged
 * overloads build the key as the enum's value, an underscore and the tag, so a tagged setting is
 * read back only by the matching tagged getConfig. Exceptions go to doException and become false,
 * null or an empty map instead of being thrown.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import db.base.BaseDao;
import db.table.ConfigTable;

import java.util.HashMap;

public class ConfigDao extends BaseDao {
    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static ConfigDao instance;
    
    
    private ConfigDao(Context context) {
        super(context);
    }
    
    public static ConfigDao getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigDao(context);
        }
        return instance;
    }
    
    @Override
    protected String getTable() {
        return "config";
    }

    /**
     * 获取用户所有配置信息
     */
    public HashMap<String, String> getConfigs(long userId) {
        HashMap<String, String> map = new HashMap<String, String>();

        Cursor c = null;
        try {

            // Reads every row of this user; each key maps to its value, and a key met twice keeps
            // the value read last.
            c = query(null, "user_id = ?", new String[]{String.valueOf(userId)}, null);

            if (c != null) {

                int key_index = c.getColumnIndex("key");
                int value_index = c.getColumnIndex("value");
                while (c.moveToNext()) {
                    map.put(c.getString(key_index), c.getString(value_index));
                }
            }

        } catch (Exception e) {
            // After a failure the returned map holds only the rows read before it, possibly none.
            doException(e);
        } finally {
            closeCursor(c);
        }
        
        return map;

    }

    /**
     * 保存配置信息
     */
    public boolean setConfig(long userId, ConfigTable.Config key, String value) {
        Cursor c = null;
        try {
            String whereClause = "user_id = ? and key = ? ";
            String[] whereArgs = new String[]{String.valueOf(userId), key.getValue()};
            
            ContentValues values = new ContentValues();
            values.put("value", value);
            // The lookup only decides between update and insert; the same where clause then limits
            // the update to this user's row for this key.
            c = query(null, whereClause, whereArgs, null);
            if (c != null && c.moveToFirst()) {
                ///更新
                update(values, whereClause, whereArgs);
            } else {
                ///添加
                values.put("user_id", userId);
                values.put("key", key.getValue());
                insert(values);
            }
            values.clear();

            // True once the write call returns without throwing; the result of update or insert is
            // not checked.
            return true;
        } catch (Exception e) {
            doException(e);
        } finally {
            closeCursor(c);
        }
        return false;
    }

    /**
     * 保存配置信息
     */
    public boolean setConfig(long userId, ConfigTable.Config key, String tag, String value) {
        Cursor c = null;
        try {
            String whereClause = "user_id = ? and key = ? ";
            // For a key value "font" and tag "2" the stored key is "font_2"; the insert below
            // writes the same string, so the tagged getConfig finds it.
            String[] whereArgs = new String[]{String.valueOf(userId), key.getValue() + "_" + tag};

            ContentValues values = new ContentValues();
            values.put("value", value);
            c = query(null, whereClause, whereArgs, null);
            if (c != null && c.moveToFirst()) {
                ///更新
                update(values, whereClause, whereArgs);
            } else {
                ///添加
                values.put("user_id", userId);
                values.put("key", key.getValue() + "_" + tag);
                insert(values);
            }
            values.clear();

            return true;
        } catch (Exception e) {
            doException(e);
        } finally {
            closeCursor(c);
        }
        return false;
    }
    
    
    /**
     * 获取配置信息
     */
    public String getConfig(long userId, ConfigTable.Config key) {

        Cursor c = null;
        String result = null;
        try {

            String whereClause = "user_id = ? and key = ? ";
            String[] whereArgs = new String[] { String.valueOf(userId), key.getValue() };

            c = query(null, whereClause, whereArgs, null);

            // Null when no row matches or the query fails; a stored null value also yields null.
            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("value"));
            }

        } catch (Exception e) {
            doException(e);
        } finally {
            closeCursor(c);
        }

        return result;

    }

    /**
     * Reads a setting saved by the tagged setConfig, matching the key joined to the tag with an
     * underscore.
     */
    public String getConfig(long userId, ConfigTable.Config key, String tag) {

        Cursor c = null;
        String result = null;
        try {

            String whereClause = "user_id = ? and key = ? ";
            String[] whereArgs = new String[] { String.valueOf(userId), key.getValue()+"_"+tag };

            c = query(null, whereClause, whereArgs, null);

            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("value"));
            }

        } catch (Exception e) {
            doException(e);
        } finally {
            closeCursor(c);
        }

        return result;

    }

}
