/*
 * Exposes the shared server calls as static methods: version check, start page, banners, message
 * lists, feedback, group messages and school bus data. Each builds one Action from its arguments
 * and listener and submits it to the pool inherited from AbstractHttpSdk. No method returns a
 * value or keeps state, so results reach the caller only through the listener, typed with the bean
 * for that call. The paged calls pass pageNum and pageSize on unchanged.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Banner;
import com.android.http.sdk.bean.Bus;
import com.android.http.sdk.bean.ChildBusPath;
import com.android.http.sdk.bean.DynamicInfo;
import com.android.http.sdk.bean.GroupSendMsg;
import com.android.http.sdk.bean.QryGroupSendMsgDetail;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.bean.StartPage;
import com.android.http.sdk.bean.SysMessage;
import com.android.http.sdk.bean.Version;
import com.android.http.sdk.face.commonServer.FeedBackAction;
import com.android.http.sdk.face.commonServer.GroupSendMsgAction;
import com.android.http.sdk.face.commonServer.QryBannersAction;
import com.android.http.sdk.face.commonServer.QryBusInfoAction;
import com.android.http.sdk.face.commonServer.QryChildBusPathAction;
import com.android.http.sdk.face.commonServer.QryDynamicMsgAction;
import com.android.http.sdk.face.commonServer.QryGroupSendMsgAction;
import com.android.http.sdk.face.commonServer.QryGroupSendMsgDetailAction;
import com.android.http.sdk.face.commonServer.QryMsgMaxIdAction;
import com.android.http.sdk.face.commonServer.QryNewVersionAction;
import com.android.http.sdk.face.commonServer.QryStartPagesAction;
import com.android.http.sdk.face.commonServer.QrySysMsgAction;

import java.util.List;

/**
 * 功能：公共服务sdk
 * 
 */
public class HttpCommonServerSdk extends AbstractHttpSdk {

	/**
	 * Checks for a newer app version; it needs only the Context and listener.
	 */
	public static void qryNewVersion(Context context, ActionListener<Version> listener) {
		pool.execute(new QryNewVersionAction(context, listener));//检查新版本
	}

	/**
	 * Reads the start page as one StartPage.
	 */
	public static void qryStartPages(Context context, ActionListener<StartPage> listener) {
		pool.execute(new QryStartPagesAction(context, listener));//启动页
	}

	/**
	 * The int type picks which banner set is asked for and is passed through unchanged; the result
	 * is a list of Banner.
	 */
	public static void qryBanners(Context context, int type, ActionListener<List<Banner>> listener) {
		pool.execute(new QryBannersAction(context, type, listener));//广告栏
	}

	/**
	 * Reads a single QryMsgMaxId bean rather than a list.
	 */
	public static void qryMsgMaxId(Context context, ActionListener<QryMsgMaxId> listener) {
		pool.execute(new QryMsgMaxIdAction(context, listener));//各类消息的最大ID
	}

	/**
	 * Pages the system messages of one msgType.
	 */
	public static void qrySysMsg(Context context, int msgType, int pageNum, int pageSize,
			ActionListener<List<SysMessage>> listener) {
		pool.execute(new QrySysMsgAction(context, msgType, pageNum, pageSize, listener));//系统消息
	}

	/**
	 * Pages news posts as DynamicInfo items.
	 */
	public static void qryDynamicMsg(Context context, int pageNum, int pageSize,
			ActionListener<List<DynamicInfo>> listener) {
		pool.execute(new QryDynamicMsgAction(context, pageNum, pageSize, listener));//动态消息
	}

	/**
	 * Sends feedback with every attachment in the single String attachInfos; this is the only call
	 * here whose listener takes a Boolean.
	 */
	public static void feedBack(Context context, int type, String content, String attachInfos,
			ActionListener<Boolean> listener) {
		pool.execute(new FeedBackAction(context, type, content, attachInfos, listener));//意见反馈
	}

	/**
	 * Sends one message to several users or a whole class. toUserIds and toUserNames are single
	 * Strings, isWholeClass and isSchedule are String flags, and sendTime is a long; all ten
	 * values go to GroupSendMsgAction in this order.
	 */
	public static void groupSendMsg(Context context, String toUserIds, String toUserNames, String className,
			long classId, int contentType, String content, String isWholeClass, String isSchedule, long sendTime,
			ActionListener<String> listener) {
		pool.execute(new GroupSendMsgAction(context, toUserIds, toUserNames, className, classId, contentType, content,
				isWholeClass, isSchedule, sendTime, listener));//群发消息
	}

	/**
	 * Pages the sent group messages as GroupSendMsg items, each of which holds a long msgId.
	 */
	public static void qryGroupSendMsg(Context context, int pageNum, int pageSize,
			ActionListener<List<GroupSendMsg>> listener) {
		pool.execute(new QryGroupSendMsgAction(context, pageNum, pageSize, listener));//群发记录
	}

	/**
	 * Reads one sent message by msgId, the same long type that GroupSendMsg carries.
	 */
	public static void qryGroupSendMsgDetail(Context context, long msgId,
			ActionListener<QryGroupSendMsgDetail> listener) {
		pool.execute(new QryGroupSendMsgDetailAction(context, msgId, listener));//群发记录详情
	}

	/**
	 * Reads the bus route of one child as a ChildBusPath.
	 */
	public static void qryChildBusPath(Context context, long childId, ActionListener<ChildBusPath> listener) {
		pool.execute(new QryChildBusPathAction(context, childId, listener));//孩子的班车路线
	}

	/**
	 * Reads one bus by busId; Bus also carries busId, so the id can be read back from the result.
	 */
	public static void qryBusInfo(Context context, long busId, ActionListener<Bus> listener) {
		pool.execute(new QryBusInfoAction(context, busId, listener));//班车信息
	}
}
