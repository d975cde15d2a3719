/*
 * Exposes the child-watch server calls as static methods. Each packs its arguments, with the
 * caller's Context and ActionListener, into one matching Action object, hands it to the pool field
 * inherited from AbstractHttpSdk, and returns no value. The methods keep no state of their own and
 * do not check their arguments, so a null or empty watchId is passed on as given. Nothing here
 * orders one request after another; any ordering depends on pool. Results reach the caller only
 * through the listener, whose type parameter names the bean that action is typed with.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.FamiliarityPhone;
import com.android.http.sdk.bean.MuteTime;
import com.android.http.sdk.bean.WatchConf;
import com.android.http.sdk.bean.WatchGuard;
import com.android.http.sdk.bean.WatchMsg;
import com.android.http.sdk.bean.WatchPath;
import com.android.http.sdk.bean.WatchRail;
import com.android.http.sdk.face.childwatch.AddWatchRailAction;
import com.android.http.sdk.face.childwatch.DelSchoolGuardAction;
import com.android.http.sdk.face.childwatch.DelSoundOffTimeAction;
import com.android.http.sdk.face.childwatch.DelWatchMsgAction;
import com.android.http.sdk.face.childwatch.DelWatchRailAction;
import com.android.http.sdk.face.childwatch.IsOPenSchoolGuradAction;
import com.android.http.sdk.face.childwatch.IsOPenSoundOffTimeAction;
import com.android.http.sdk.face.childwatch.OpenOrCloseWatchAction;
import com.android.http.sdk.face.childwatch.QryCurrentLocationAction;
import com.android.http.sdk.face.childwatch.QryFamiliarityPhoneAction;
import com.android.http.sdk.face.childwatch.QrySchoolGuardAction;
import com.android.http.sdk.face.childwatch.QrySoundOffTimesAction;
import com.android.http.sdk.face.childwatch.QryWatchConfAction;
import com.android.http.sdk.face.childwatch.QryWatchMsgAction;
import com.android.http.sdk.face.childwatch.QryWatchPathAction;
import com.android.http.sdk.face.childwatch.QryWatchRailAction;
import com.android.http.sdk.face.childwatch.SetFamiliarityPhoneAction;
import com.android.http.sdk.face.childwatch.SetSchoolGuardAction;
import com.android.http.sdk.face.childwatch.SetSoundOffTimeAction;
import com.android.http.sdk.face.childwatch.SetWatchConfAction;
import com.android.http.sdk.face.childwatch.UpdateSchoolGuardAction;
import com.android.http.sdk.face.childwatch.UpdateSoundOffTimeAction;
import com.android.http.sdk.face.childwatch.WatchMonitorAction;

import java.util.List;

/**
 * 功能：儿童手表sdk
 * 
 */
public class HttpChildWatchServerSdk extends AbstractHttpSdk {

	/**
	 * Reads the family numbers of one watch as a single FamiliarityPhone, which has fields only
	 * for phone1 to phone4.
	 */
	public static void qryFamiliarityPhone(Context context, String watchId, ActionListener<FamiliarityPhone> listener) {
		pool.execute(new QryFamiliarityPhoneAction(context, watchId, listener));//查询亲情号码
	}

	/**
	 * Sends the SOS number, four family numbers and callFireWall together, all as Strings, to
	 * SetFamiliarityPhoneAction in this order; reordering these parameters means changing that
	 * constructor as well.
	 */
	public static void setFamiliarityPhone(Context context, String watchId, String sosPhone, String phone1,
			String phone2, String phone3, String phone4, String callFireWall, ActionListener<String> listener) {
		pool.execute(new SetFamiliarityPhoneAction(context, watchId, sosPhone, phone1, phone2, phone3, phone4,
				callFireWall, listener));//设置亲情号码
	}

	/**
	 * Reads the mute periods of one watch as a list of MuteTime; the update, delete and on/off
	 * calls below pick one period by a long id.
	 */
	public static void qrySoundOffTimes(Context context, String watchId, ActionListener<List<MuteTime>> listener) {
		pool.execute(new QrySoundOffTimesAction(context, watchId, listener));//查询静音时段
	}

	/**
	 * Adds a mute period, so no id is passed; dateFlag is an int here, while the school-guard
	 * methods take theirs as a String.
	 */
	public static void setSoundOffTime(Context context, String watchId, String startTime, String endTime,
			int dateFlag, ActionListener<String> listener) {
		pool.execute(new SetSoundOffTimeAction(context, watchId, startTime, endTime, dateFlag, listener));//添加静音时段
	}

	/**
	 * Changes the mute period picked by id; the action is built with the whole period rather than
	 * only the changed field, so a caller changing only endTime still passes the current startTime
	 * and dateFlag.
	 */
	public static void updateSoundOffTime(Context context, long id, String watchId, String startTime, String endTime,
			int dateFlag, ActionListener<String> listener) {
		pool.execute(new UpdateSoundOffTimeAction(context, id, watchId, startTime, endTime, dateFlag, listener));//修改静音时段
	}

	/**
	 * Deletes a mute period; besides id it takes the same startTime, endTime and dateFlag as the
	 * update call, all handed to DelSoundOffTimeAction.
	 */
	public static void delSoundOffTime(Context context, long id, String watchId, String startTime, String endTime,
			int dateFlag, ActionListener<String> listener) {
		pool.execute(new DelSoundOffTimeAction(context, id, watchId, startTime, endTime, dateFlag, listener));//删除静音时段
	}

	/**
	 * Switches one mute period on or off through openFlag, a String, and passes the period's id
	 * and fields along with it.
	 */
	public static void isOPenSoundOffTime(Context context, long id, String watchId, String startTime, String endTime,
			int dateFlag, String openFlag, ActionListener<String> listener) {
		pool.execute(new IsOPenSoundOffTimeAction(context, id, watchId, startTime, endTime, dateFlag, openFlag,
				listener));//开关静音时段
	}

	/**
	 * Reads the school-guard periods of one watch as a list of WatchGuard.
	 */
	public static void qrySchoolGuard(Context context, String watchId, ActionListener<List<WatchGuard>> listener) {
		pool.execute(new QrySchoolGuardAction(context, watchId, listener));//查询上学守护
	}

	/**
	 * Adds a school-guard period; it mirrors setSoundOffTime except that dateFlag is a String.
	 */
	public static void setSchoolGuard(Context context, String watchId, String startTime, String endTime,
			String dateFlag, ActionListener<String> listener) {
		pool.execute(new SetSchoolGuardAction(context, watchId, startTime, endTime, dateFlag, listener));//添加上学守护
	}

	/**
	 * Changes the guard period picked by id, again built with all of its fields.
	 */
	public static void updateSchoolGuard(Context context, long id, String watchId, String startTime, String endTime,
			String dateFlag, ActionListener<String> listener) {
		pool.execute(new UpdateSchoolGuardAction(context, id, watchId, startTime, endTime, dateFlag, listener));//修改上学守护
	}

	/**
	 * Deletes a guard period by id, passing its times and dateFlag as well.
	 */
	public static void delSchoolGuard(Context context, long id, String watchId, String startTime, String endTime,
			String dateFlag, ActionListener<String> listener) {
		pool.execute(new DelSchoolGuardAction(context, id, watchId, startTime, endTime, dateFlag, listener));//删除上学守护
	}

	/**
	 * Switches one guard period on or off through the String openFlag, along with the period's id
	 * and fields.
	 */
	public static void isOPenSchoolGurad(Context context, long id, String watchId, String startTime, String endTime,
			String dateFlag, String openFlag, ActionListener<String> listener) {
		pool.execute(new IsOPenSchoolGuradAction(context, id, watchId, startTime, endTime, dateFlag, openFlag,
				listener));//开关上学守护
	}

	/**
	 * Pages through watch messages by pageNum and pageSize only; unlike the other calls here it
	 * takes no watchId.
	 */
	public static void qryWatchMsg(Context context, int pageNum, int pageSize, ActionListener<List<WatchMsg>> listener) {
		pool.execute(new QryWatchMsgAction(context, pageNum, pageSize, listener));//查询手表消息
	}

	/**
	 * Deletes one message; the parameter order is watchId then id, the reverse of the mute-period,
	 * guard and fence deletes.
	 */
	public static void delWatchMsg(Context context, String watchId, long id, ActionListener<String> listener) {
		pool.execute(new DelWatchMsgAction(context, watchId, id, listener));//删除手表消息
	}

	/**
	 * Asks for the track between startTime and endTime, which are longs here while the period
	 * methods take their times as Strings; the result is a list of WatchPath points.
	 */
	public static void qryWatchPath(Context context, String watchId, long startTime, long endTime,
			ActionListener<List<WatchPath>> listener) {
		pool.execute(new QryWatchPathAction(context, watchId, startTime, endTime, listener));//查询手表轨迹
	}

	/**
	 * Asks for the current position; isNow is a String passed through unchanged, and the single
	 * result has the same WatchPath type as the track points.
	 */
	public static void qryCurrentLocation(Context context, String watchId, String isNow,
			ActionListener<WatchPath> listener) {
		pool.execute(new QryCurrentLocationAction(context, watchId, isNow, listener));//查询手表当前位置
	}

	/**
	 * Adds a fence; locations is a single String and warnType an int, both passed as given.
	 */
	public static void addWatchRail(Context context, String watchId, String name, String locations, int warnType,
			ActionListener<String> listener) {
		pool.execute(new AddWatchRailAction(context, watchId, name, locations, warnType, listener));//添加电子围栏
	}

	/**
	 * Reads the fences of one watch as a list of WatchRail.
	 */
	public static void qryWatchRail(Context context, String watchId, ActionListener<List<WatchRail>> listener) {
		pool.execute(new QryWatchRailAction(context, watchId, listener));//查询电子围栏
	}

	/**
	 * Deletes a fence; here id comes before watchId.
	 */
	public static void delWatchRail(Context context, long id, String watchId, ActionListener<String> listener) {
		pool.execute(new DelWatchRailAction(context, id, watchId, listener));//删除电子围栏
	}

	/**
	 * Reads the settings of one watch as a single WatchConf.
	 */
	public static void qryWatchConf(Context context, String watchId, ActionListener<WatchConf> listener) {
		pool.execute(new QryWatchConfAction(context, watchId, listener));//查询手表配置
	}

	/**
	 * Writes the watch settings; uploadInterval is the only number, and the two marks and
	 * callFireWall are Strings. callFireWall is also a parameter of setFamiliarityPhone.
	 */
	public static void setWatchConf(Context context, String watchId, String nickName, String headImg, String simPhone,
			long uploadInterval, String lowPowerMark, String sosMark, String callFireWall,
			ActionListener<String> listener) {
		pool.execute(new SetWatchConfAction(context, watchId, nickName, headImg, simPhone, uploadInterval,
				lowPowerMark, sosMark, callFireWall, listener));//设置手表配置
	}

	/**
	 * Requests a call back from the watch to phone, which is passed as a long.
	 */
	public static void watchMonitor(Context context, String watchId, long phone, ActionListener<String> listener) {
		pool.execute(new WatchMonitorAction(context, watchId, phone, listener));//手表回拨
	}

	/**
	 * Switches the watch on or off remotely according to the int flag.
	 */
	public static void openOrCloseWatch(Context context, String watchId, int flag, ActionListener<String> listener) {
		pool.execute(new OpenOrCloseWatchAction(context, watchId, flag, listener));//远程开关机
	}
}
