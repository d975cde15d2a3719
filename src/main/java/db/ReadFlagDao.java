package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.bean.DynamicInfo;
import com.android.http.sdk.bean.ExamScore;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.bean.Notice;
import com.quameza.android.jxt.ComCache;

import db.base.BaseDao;
import db.bean.ReadFlag;
import db.bean.TypeFlag;

import java.util.HashMap;
import java.util.List;

public class ReadFlagDao extends BaseDao {

	/**
	 * The 1000l literal makes the last multiplication long. The result is 2,592,000,000 ms, which
	 * is too large for an int.
	 */
	private static final long timeOut = 30 * 24* 60* 60* 1000l; //数据过期30天，滚动算

	private static ReadFlagDao instance;

	private ReadFlagDao(Context context) {
		super(context);
	}

	public static ReadFlagDao getInstance(Context context) {
		if (instance == null) {
			instance = new ReadFlagDao(context);
		}
		return instance;
	}
	@Override
	protected String getTable() {
		return "read_flag";
	}
	
	/**
	 * Loads up to 100 of the newest non-timed-out flags of one type into the cache.
	 */
	public void doFlagToCache(long user_id,TypeFlag type){
		final int count = 100; // 取最近100条
		HashMap<Long, ReadFlag> tmpMap = new HashMap<Long, ReadFlag>();
		Cursor c = null;
		try {
			String sql = "select id,flag from " + getTable() + " where user_id = ? and type = ? and flag != ? order by createtime desc limit ? ";
			String[] selectionArgs = new String[] { String.valueOf(user_id),type.getValue(),String.valueOf(ReadFlag.timeout.getValue()),String.valueOf(count) };
			// 获取最近的100条未过期数据
			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int id_index = c.getColumnIndex("id");
				int readflag_index = c.getColumnIndex("flag");
				while (c.moveToNext()) {
					tmpMap.put(c.getLong(id_index),
							ReadFlag.forNoticeFlag(c.getInt(readflag_index)));
				}
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
			//将查询到的已读未读缓存起来
			ComCache.addFlag(type, tmpMap);
		}
	}
	
	/**
	 * Returns null when no record exists or the query fails.
	 */
	public ReadFlag findFlagById(long user_id,TypeFlag type,long id){
		ReadFlag returnFlag = null;
		Cursor c = null;
		try {
			String sql = "select flag from " + getTable() + " where user_id = ? and type = ? and id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(user_id),type.getValue(),String.valueOf(id) };
			c = rawQuery(sql, selectionArgs);
			if (c != null) {
				int readflag_index = c.getColumnIndex("flag");
				if(c.moveToFirst()){
					returnFlag = ReadFlag.forNoticeFlag(c.getInt(readflag_index));
				}
			}
		} catch (Exception e) {
			doException(e);
		} finally {
			closeCursor(c);
		}
		return returnFlag;
	}
	
	/**
	 * 为各类消息添加已读标志记录
	 */
	public void addIdForList(long user_id,List<Notice> notices,List<HomeWork> homeWorks,List<ExamScore> examscores,List<Comment> comments,List<DynamicInfo> dynamics){
		TypeFlag type = null;
		if(notices != null && !notices.isEmpty()){
			type = TypeFlag.notice;
			for(Notice info : notices){
				doAdd(user_id, type, info.getId(),info.getCreateTime());
			}
		}
		if(homeWorks != null && !homeWorks.isEmpty()){
			type = TypeFlag.homework;
			for(HomeWork info : homeWorks){
				doAdd(user_id, type, info.getId(),info.getCreatetime());
			}
		}
		if(examscores != null && !examscores.isEmpty()){
			type = TypeFlag.examscores;
			for(ExamScore info : examscores){
				doAdd(user_id, type, info.getId(),info.getCreateTime());
			}
		}
		if(comments != null && !comments.isEmpty()){
			type = TypeFlag.comment;
			for(Comment info : comments){
				doAdd(user_id, type, info.getId(),info.getCreateTime());
			}
		}
		if(dynamics != null && !dynamics.isEmpty()){
			type = TypeFlag.dynamic;
			for(DynamicInfo info : dynamics){
				doAdd(user_id, type, info.getId(),info.getPubTime());
			}
		}
		if(type != null){
			if(ComCache.isFlagEmpty(type)){
				doFlagToCache(user_id, type);
			}
		}
	}
	
	/**
	 * Skips ids already present in the cache, so a repeat call for a cached id inserts nothing.
	 */
	private void doAdd(long user_id,TypeFlag type,long id,long createTime){
		if (!ComCache.hasFlag(type, id)) {
			boolean add = true;
			ContentValues values = new ContentValues();
			values.put("user_id", user_id);
			values.put("type", type.getValue());
			values.put("id", id);
			// A createTime of 0 or less counts as unknown and never marks the item timed out. The
			// current time is then stored in its place.
			if(createTime > 0 && ((System.currentTimeMillis() - createTime) >= timeOut)){
				//消息超过30天，标注为已超期
				values.put("flag", ReadFlag.timeout.getValue());
				add = false;
			}else{
				//未读
				values.put("flag", ReadFlag.unread.getValue());
			}
			values.put("updatetime", System.currentTimeMillis());
			//未返回创建时间用当前时间代替
			values.put("createtime", createTime > 0 ? createTime :
				System.currentTimeMillis());
			insert(values);
			if(add){
				//未过期的数据以未读状态缓存
				ComCache.addFlag(type, id, ReadFlag.unread);
			}
		}
	}
	
	/**
	 * 更新标志，并同步到缓存
	 */
	public void updateFlag(long user_id,TypeFlag type,long id,ReadFlag flag){
		String selection = "user_id = ? and type = ? and id = ? ";
		String[] selectionArgs = new String[] { String.valueOf(user_id),type.getValue(),String.valueOf(id) };
		ContentValues values = new ContentValues();
		values.put("flag", flag.getValue());
		values.put("updatetime", System.currentTimeMillis());
		update(values, selection, selectionArgs);
		ComCache.addFlag(type, id, flag);
	}
	
	public void updateFlagTimeOut(long user_id){
		updateFlagTimeOut(user_id,ReadFlag.timeout);
	}
	
	/**
	 * 标注过期状态数据
	 */
	private void updateFlagTimeOut(long user_id,ReadFlag flag){
		String selection = "user_id = ? and flag = ? and createtime <=  ? ";
		String[] selectionArgs = new String[] { String.valueOf(user_id),String.valueOf(ReadFlag.unread.getValue()),String.valueOf(System.currentTimeMillis() - timeOut) };
		ContentValues values = new ContentValues();
		values.put("flag", flag.getValue());
		values.put("updatetime", System.currentTimeMillis());
		update(values, selection, selectionArgs);
	}
	
	/**
	 * 标注过期状态数据
	 */
	private void updateFlagTimeOut(long user_id,TypeFlag type,ReadFlag flag){
		String selection = "user_id = ? and type = ? and flag = ? and createtime <=  ? ";
		String[] selectionArgs = new String[] { String.valueOf(user_id),type.getValue(),String.valueOf(ReadFlag.unread.getValue()),String.valueOf(System.currentTimeMillis() - timeOut) };
		ContentValues values = new ContentValues();
		values.put("flag", flag.getValue());
		values.put("updatetime", System.currentTimeMillis());
		update(values, selection, selectionArgs);
	}
}
