/*
 * Refreshes simple info for the current user's contacts from the server in batches of 100 ids, one
 * request at a time. The public entry counts the stored contact ids, derives the number of pages
 * and starts at page 1. Each successful response starts the next page, and the last page triggers
 * ContactDao.doContactForCache and reloadOk. An error callback ends the chain and reports error or
 * httpError.
 */
package com.quameza.android.jxt.server;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.UserSimpleInfo;
import com.quameza.android.jxt.EwxCache;

import db.ContactDao;
import db.bean.ContactType;

import java.util.List;

public class ContactUtil {
	
	public interface SimpleInfoCallBack {
		
		public void load(boolean flag);
		public void reload();
		public void reloadOk();
		public void error();
		public void httpError();
	}
	
	public static void findUserSimpleInfo(final SimpleInfoCallBack callBack) {
		
		int user_size = ContactDao.getInstance(EwxCache.getContext())
				.getContactIdsSize(EwxCache.getUserId());
		// Ceiling division by 100: 250 ids give a remainder of 50, so 2 + 1 = 3 pages, while 200
		// ids give exactly 2.
		int size = user_size % 100;
		int page = user_size / 100 + (size > 0 ? 1 : 0);

		findUserSimpleInfo(page, 1, callBack);
	}

	/**
	 * index is 1-based, so the row offset is (index - 1) * 100; for example, page 3 reads rows 200
	 * to 299.
	 */
	private static void findUserSimpleInfo(final int page, final int index, final SimpleInfoCallBack callBack) {
		String users = ContactDao.getInstance(EwxCache.getContext())
				.getContactIds(EwxCache.getUserId(), 100,
						(index - 1) * 100);
		// A null id string ends the chain silently, without calling any callback.
		if (users == null) {
			return;
		}
		HttpUserServerSdk.qrySimpleInfo(EwxCache.getContext(), EwxCache.getUserId(),
				users, new ActionListener<List<UserSimpleInfo>>() {

					@Override
					public void OK(List<UserSimpleInfo> body) {
						if (callBack != null) {
							// reload fires once for every successful page; reloadOk fires only
							// after the final one.
							callBack.reload();
						}
						
						if (index == page){
							ContactDao.getInstance(EwxCache.getContext()).doContactForCache(0, EwxCache.getUserId(), ContactType.friend);
							if (callBack != null) {
								callBack.reloadOk();
							}
						}
						
						// 递归
						if (index+1 <= page) {
							findUserSimpleInfo(page, index+1, callBack);
						}
						
					}
					
					@Override
					public void ERROR(int errorCode, String message) {
						if (callBack != null) {
							callBack.error();
						}
					}

					@Override
					public void HTTPERROR(int httpErrorCode) {
						if (callBack != null) {
							callBack.httpError();
						}
					}
				});
	}

}
