/*
 * Stores saved logins in the "user" table through the BaseDao query, insert and update helpers,
 * using one lazily created shared instance. Reads map each row onto a Login bean: the password is
 * decrypted with DESUtil and the fixed pwdKey, and the JSON text columns are parsed back into
 * UserInfo, SchoolInfo and a ChildInfo list with the inherited gson. Writes do the reverse,
 * encrypting the password and serializing those objects to JSON. Updates pick rows by account, and
 * reads sort by updatetime so the account touched most recently comes first.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.SchoolInfo;
import com.android.http.sdk.bean.UserInfo;
import com.android.http.sdk.util.DESUtil;
import com.android.http.sdk.util.Util;
import com.google.gson.reflect.TypeToken;

import db.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends BaseDao {
    /**
     * Key given to DESUtil both when encrypting on write and decrypting on read; changing it means
     * passwords already stored can no longer be decrypted with the new key.
     */
    private static final String pwdKey = "@leader@";
    private static UserDao instance;

    private UserDao(Context context){
        super(context);
    }

    @Override
    protected String getTable() {
        return "user";
    }

    /**
     * The first call creates the instance with its context; later calls ignore their context
     * argument and return that same object.
     */
    public static UserDao getInstance(Context context){
        if(instance == null){
            instance = new UserDao(context);
        }
        return instance;
    }

    /**
     * 获取全部用户
     */
    public List<Login> getUsers(){
        Cursor c = null;
        List<Login> list = new ArrayList<>();
        try {
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = {};
            // Newest updatetime first, so index 0 of the result is the account most recently
            // written by addUser or either updateUser overload.
            String sortOrder= "updatetime desc ";
            c = query(projection, selection, selectionArgs, sortOrder);
            if(c != null) {
                // Column indexes are resolved once here instead of on every row of the loop.
                int account_index = c.getColumnIndex("account");
                int pwd_index = c.getColumnIndex("pwd");
                int user_id_index = c.getColumnIndex("user_id");
                int status_index = c.getColumnIndex("status");
                int im_token_index = c.getColumnIndex("im_token");
                int user_info_index = c.getColumnIndex("user_info");
                int school_simple_info_index = c.getColumnIndex("school_simple_info");
                int child_infos_index = c.getColumnIndex("child_infos");

                while (c.moveToNext()){
                    Login bean = new Login();
                    bean.setAccount(c.getString(account_index));
                    // The stored column holds ciphertext; decrypting here gives callers back the
                    // plain value that was passed to addUser or updateUserPwd.
                    bean.setPwd(DESUtil.decrypt(c.getString(pwd_index), pwdKey));
                    bean.setUserId(c.getLong(user_id_index));
                    bean.setStatus(c.getInt(status_index));
                    bean.setImToken(c.getString(im_token_index));
                    String user_info = c.getString(user_info_index);
                    // A null or empty JSON column yields a null field rather than an empty object.
                    bean.setUserInfo(Util.isEmpty(user_info) ? null : gson.fromJson(user_info, UserInfo.class));
                    String school_simple_info = c.getString(school_simple_info_index);
                    bean.setSchoolSimpleInfo(Util.isEmpty(school_simple_info)? null : gson.fromJson(school_simple_info, SchoolInfo.class));
                    String child_infos = c.getString(child_infos_index);
                    // The TypeToken keeps the List element type so gson builds ChildInfo objects
                    // instead of generic maps.
                    bean.setChildInfos(Util.isEmpty(child_infos)? null : gson.fromJson(child_infos, new TypeToken<List<ChildInfo>>(){}.getType()));

                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // On any failure the exception goes to doException and the rows already parsed are
            // still returned, so the list may be partial or empty but is never null.
            doException(e);
        }finally {
            closeCursor(c);
        }
        return list;
    }

    /**
     * 获取最后登陆的用户
     */
    public Login getLastUser(){
        Cursor c = null;
        Login bean = null;
        try {
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            // LIMIT 1 is carried inside the ordering string, so at most the single newest row is
            // read.
            String sortOrder= "updatetime desc limit 1 offset 0 ";
            c = query(projection, selection, selectionArgs, sortOrder);
            if(c != null) {
                int account_index = c.getColumnIndex("account");
                int pwd_index = c.getColumnIndex("pwd");
                int user_id_index = c.getColumnIndex("user_id");
                int status_index = c.getColumnIndex("status");
                int im_token_index = c.getColumnIndex("im_token");
                int user_info_index = c.getColumnIndex("user_info");
                int school_simple_info_index = c.getColumnIndex("school_simple_info");
                int child_infos_index = c.getColumnIndex("child_infos");

                // With an empty table moveToFirst is false and the method returns null.
                if(c.moveToFirst()){
                    bean = new Login();
                    bean.setAccount(c.getString(account_index));
                    bean.setPwd(DESUtil.decrypt(c.getString(pwd_index), pwdKey));
                    bean.setUserId(c.getLong(user_id_index));
                    bean.setStatus(c.getInt(status_index));
                    bean.setImToken(c.getString(im_token_index));
                    String user_info = c.getString(user_info_index);
                    bean.setUserInfo(Util.isEmpty(user_info) ? null : gson.fromJson(user_info, UserInfo.class));
                    String school_simple_info = c.getString(school_simple_info_index);
                    bean.setSchoolSimpleInfo(Util.isEmpty(school_simple_info)? null : gson.fromJson(school_simple_info, SchoolInfo.class));
                    String child_infos = c.getString(child_infos_index);
                    bean.setChildInfos(Util.isEmpty(child_infos)? null : gson.fromJson(child_infos, new TypeToken<List<ChildInfo>>(){}.getType()));
                }
            }
        } catch (Exception e) {
            doException(e);
        }finally {
            closeCursor(c);
        }
        return bean;
    }

    /**
     * 获取某个用户
     */
    public Login getUser(long userId, String account){
        Cursor c = null;
        Login bean = null;
        try {
            String[] projection = null;
            // An always-true base lets each optional filter be appended with " and ..." the same
            // way. Example: userId 0 and an empty account leave only 1 = 1, so the most recently
            // updated user is returned; userId 7 with account "a" requires both to match.
            String selection = " 1 = 1 ";
            List<String> selectionArgs = new ArrayList<>();
            if(userId > 0){
                selection += " and user_id = ? ";
                selectionArgs.add(String.valueOf(userId));
            }
            if(Util.isNotEmpty(account)){
                selection += " and account = ? ";
                selectionArgs.add(account);
            }
            String sortOrder= "updatetime desc ";
            c = query(projection, selection, selectionArgs.toArray(new String[selectionArgs.size()]), sortOrder);
            if(c != null) {
                int account_index = c.getColumnIndex("account");
                int pwd_index = c.getColumnIndex("pwd");
                int user_id_index = c.getColumnIndex("user_id");
                int status_index = c.getColumnIndex("status");
                int im_token_index = c.getColumnIndex("im_token");
                int user_info_index = c.getColumnIndex("user_info");
                int school_simple_info_index = c.getColumnIndex("school_simple_info");
                int child_infos_index = c.getColumnIndex("child_infos");

                // Only the first row of the newest-first ordering is mapped; older rows with the
                // same key are ignored.
                if(c.moveToFirst()){
                    bean = new Login();
                    bean.setAccount(c.getString(account_index));
                    bean.setPwd(DESUtil.decrypt(c.getString(pwd_index), pwdKey));
                    bean.setUserId(c.getLong(user_id_index));
                    bean.setStatus(c.getInt(status_index));
                    bean.setImToken(c.getString(im_token_index));
                    String user_info = c.getString(user_info_index);
                    bean.setUserInfo(Util.isEmpty(user_info) ? null : gson.fromJson(user_info, UserInfo.class));
                    String school_simple_info = c.getString(school_simple_info_index);
                    bean.setSchoolSimpleInfo(Util.isEmpty(school_simple_info)? null : gson.fromJson(school_simple_info, SchoolInfo.class));
                    String child_infos = c.getString(child_infos_index);
                    bean.setChildInfos(Util.isEmpty(child_infos)? null : gson.fromJson(child_infos, new TypeToken<List<ChildInfo>>(){}.getType()));
                }
                selectionArgs.clear();
            }
        } catch (Exception e) {
            doException(e);
        }finally {
            closeCursor(c);
        }
        return bean;
    }

    /**
     * 添加一个用户
     */
    public void addUser(Login login){
        try {
            ContentValues values = new ContentValues();
            values.put("account", login.getAccount());
            // user_info is not written here; it is filled in later by updateUser(String,
            // UserInfo). Both timestamps get the current time.
            values.put("pwd", DESUtil.encrypt(login.getPwd(), pwdKey));
            values.put("user_id", login.getUserId());
            values.put("status", login.getStatus());
            values.put("im_token", login.getImToken());
            values.put("school_simple_info", login.getSchoolSimpleInfo() == null ? null : gson.toJson(login.getSchoolSimpleInfo()));
            values.put("child_infos", login.getChildInfos() == null ? null : gson.toJson(login.getChildInfos()));
            values.put("updatetime", System.currentTimeMillis());
            values.put("createtime", System.currentTimeMillis());
            insert(values);
        } catch (Exception e) {
            doException(e);
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUser(Login login){
        try {
            // Rows are chosen by account, so the account itself cannot change here, user_info is
            // left as it is, and every row with this account receives the new values.
            ContentValues values = new ContentValues();
            values.put("pwd", DESUtil.encrypt(login.getPwd(), pwdKey));
            values.put("user_id", login.getUserId());
            values.put("status", login.getStatus());
            values.put("im_token", login.getImToken());
            values.put("school_simple_info", login.getSchoolSimpleInfo() == null ? null : gson.toJson(login.getSchoolSimpleInfo()));
            values.put("child_infos", login.getChildInfos() == null ? null : gson.toJson(login.getChildInfos()));
            // Refreshing updatetime moves this account to the front for getUsers and getLastUser.
            values.put("updatetime", System.currentTimeMillis());
            String selection = "account = ? ";
            String[] selectionArgs = {login.getAccount()};
            update(values, selection, selectionArgs);
        } catch (Exception e) {
            doException(e);
        }
    }

    /**
     * 更新用户密码
     */
    public void updateUserPwd(String account, String newPwd){
        try {
            // Only pwd changes and updatetime is left alone, so a password change does not alter
            // which user getLastUser returns.
            ContentValues values = new ContentValues();
            values.put("pwd", DESUtil.encrypt(newPwd, pwdKey));
            String selection = "account = ? ";
            String[] selectionArgs = {account};
            update(values, selection, selectionArgs);
        } catch (Exception e) {
            doException(e);
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUser(String account, UserInfo userInfo){
        try {
            ContentValues values = new ContentValues();
            values.put("user_info", userInfo == null ? null : gson.toJson(userInfo));
            // Unlike updateUserPwd this refreshes updatetime, making the account the most recent
            // one; a null userInfo clears the column, which the read methods then turn into a null
            // field.
            values.put("updatetime", System.currentTimeMillis());
            String selection = "account = ? ";
            String[] selectionArgs = {account};
            update(values, selection, selectionArgs);
        } catch (Exception e) {
            doException(e);
        }
    }
}
