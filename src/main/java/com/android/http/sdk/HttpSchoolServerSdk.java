/*
 * Exposes the school operations as static methods: homework, comments, attendance, notices, exam
 * scores, class courses, chat groups and teacher check-in. Each method wraps its arguments in a
 * new action and hands it to the static pool inherited from AbstractHttpSdk. No method returns a
 * value or checks an argument, so each result reaches the caller only through the ActionListener.
 * The listener is typed as a list for the paged calls and most queries, a single object for the
 * detail calls, a Long for the two create calls, and a String for check-in and notice
 * confirmation.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.TeacherCheckin;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.bean.CommentModel;
import com.android.http.sdk.bean.ExamScore;
import com.android.http.sdk.bean.GroupSetInfo;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.bean.ImGroup;
import com.android.http.sdk.bean.ImGroupMember;
import com.android.http.sdk.bean.NoNomalCheckin;
import com.android.http.sdk.bean.Notice;
import com.android.http.sdk.bean.QryClassCourse;
import com.android.http.sdk.bean.StudentCheckin;
import com.android.http.sdk.bean.TeacherCheckin;
import com.android.http.sdk.face.schoolServer.ConfirmNoticeAction;
import com.android.http.sdk.face.schoolServer.CreateCommentAction;
import com.android.http.sdk.face.schoolServer.CreateHomeWorkAction;
import com.android.http.sdk.face.schoolServer.GetCommentInfoAction;
import com.android.http.sdk.face.schoolServer.GetExamScoreInfoAction;
import com.android.http.sdk.face.schoolServer.GetHomeWorkInfoAction;
import com.android.http.sdk.face.schoolServer.GetNoticeInfoAction;
import com.android.http.sdk.face.schoolServer.QryClassCourseAction;
import com.android.http.sdk.face.schoolServer.QryCommentModelsAction;
import com.android.http.sdk.face.schoolServer.QryCommentsAction;
import com.android.http.sdk.face.schoolServer.QryExamScoresAction;
import com.android.http.sdk.face.schoolServer.QryGroupSettingAction;
import com.android.http.sdk.face.schoolServer.QryHomeWorksAction;
import com.android.http.sdk.face.schoolServer.QryImGroupMembersAction;
import com.android.http.sdk.face.schoolServer.QryImGroupsAction;
import com.android.http.sdk.face.schoolServer.QryNoNomalCheckinAction;
import com.android.http.sdk.face.schoolServer.QryNoticesAction;
import com.android.http.sdk.face.schoolServer.QryStudentCheckinAction;
import com.android.http.sdk.face.schoolServer.QryTeacherCheckinAction;
import com.android.http.sdk.face.schoolServer.TeacherCheckInAction;
import com.android.http.sdk.face.schoolServer.TeacherCheckInListAction;

import java.util.List;

/**
 * Holds no fields of its own, and each call creates a fresh action, so calls carry no state
 * between them here and need no fixed order.
 */
public class HttpSchoolServerSdk extends AbstractHttpSdk {

	/**
	 * pageNo and pageSize are forwarded as given, with nothing here bounding them. The same pair
	 * appears in qryComments, qryNotices, qryExamScores and teacherCheckInList.
	 */
	public static void qryHomeWorks(Context context,int pageNo, int pageSize, ActionListener<List<HomeWork>> listener) {
		pool.execute(new QryHomeWorksAction(context, pageNo, pageSize, listener));//获取作业列表
	}

	/**
	 * groupId, classId, courseId and finishTime are all longs, so a wrong order still compiles.
	 * jsonPicIds is a single String whose contents are left to the caller.
	 */
	public static void createHomeWork(Context context, long groupId, long classId, long courseId, String classTip,
			String jsonPicIds, long finishTime, ActionListener<Long> listener) {
		pool.execute(
				new CreateHomeWorkAction(context, groupId, classId, courseId, classTip, jsonPicIds, finishTime, listener));//创建作业
	}

	public static void qryComments(Context context, int pageNo, int pageSize, ActionListener<List<Comment>> listener) {
		pool.execute(new QryCommentsAction(context, pageNo, pageSize, listener));//获取评语列表
	}

	/**
	 * type, tag and scope are all ints, and groupId and classId are both longs, so arguments must
	 * follow this signature exactly. studentIds is one String rather than a list.
	 */
	public static void createComment(Context context, long groupId, long classId, int type, String contentStr, int tag,
			int scope, String studentIds, ActionListener<Long> listener) {
		pool.execute(new CreateCommentAction(context, groupId, classId, type, contentStr, tag, scope, studentIds, listener));//创建评语
	}

	public static void qryCommentModels(Context context, ActionListener<List<CommentModel>> listener) {
		pool.execute(new QryCommentModelsAction(context, listener));//获取评语模板列表
	}

	/**
	 * Only a date String is sent, unlike the teacher and abnormal attendance calls, which also
	 * take groupId and classId.
	 */
	public static void qryStudentCheckin(Context context, String date, ActionListener<List<StudentCheckin>> listener) {
		pool.execute(new QryStudentCheckinAction(context, date, listener));//获取学生考勤统计
	}

	public static void qryTeacherCheckin(Context context, long groupId, long classId, String date,
			ActionListener<List<TeacherCheckin>> listener) {
		pool.execute(new QryTeacherCheckinAction(context, groupId, classId, date, listener));//获取老师考勤统计
	}

	/**
	 * The listener receives one NoNomalCheckin object rather than a list, unlike the other two
	 * attendance queries.
	 */
	public static void qryNoNomalCheckin(Context context, long groupId, long classId, String date,
			ActionListener<NoNomalCheckin> listener) {
		pool.execute(new QryNoNomalCheckinAction(context, groupId, classId, date, listener));//获取异常考勤统计
	}

	public static void qryNotices(Context context, int pageNo, int pageSize, ActionListener<List<Notice>> listener) {
		pool.execute(new QryNoticesAction(context, pageNo, pageSize, listener));//获取公告列表
	}

	public static void qryExamScores(Context context, int pageNo, int pageSize, ActionListener<List<ExamScore>> listener) {
		pool.execute(new QryExamScoresAction(context, pageNo, pageSize, listener));//获取考试成绩
	}
	
	/**
	 * The listener gets a single QryClassCourse object, not a list.
	 */
	public static void qryClassCourse(Context context, long groupId, long classId, ActionListener<QryClassCourse> listener) {
		pool.execute(new QryClassCourseAction(context, groupId, classId, listener));//获取班级课程列表
	}

	public static void getHomeWorkInfo(Context context, long homeworkId, ActionListener<HomeWork> listener) {
		pool.execute(new GetHomeWorkInfoAction(context, homeworkId, listener));//查询作业详情
	}

	public static void getCommentInfo(Context context, long commentId, ActionListener<Comment> listener) {
		pool.execute(new GetCommentInfoAction(context, commentId, listener));//查询评语详情
	}
	
	/**
	 * Like the other detail calls, takes a single long id and yields one object rather than a
	 * list.
	 */
	public static void getExamScoreInfo(Context context, long examId, ActionListener<ExamScore> listener) {
		pool.execute(new GetExamScoreInfoAction(context, examId, listener));
	}

	public static void getNoticeInfo(Context context, long noticeId, ActionListener<Notice> listener) {
		pool.execute(new GetNoticeInfoAction(context, noticeId, listener));//查询通知公告详情
	}


	/**
	 * Builds the same action classes, with the same arguments, as the methods of the same names in
	 * HttpFriendServerSdk, so both entry points behave alike.
	 */
	public static void qryImGroups(Context context, ActionListener<List<ImGroup>> listener) {
		pool.execute(new QryImGroupsAction(context, listener));//获取聊天群组信息
	}
	
	public static void qryImGroupMembers(Context context, long groupId, ActionListener<List<ImGroupMember>> listener) {
		pool.execute(new QryImGroupMembersAction(context, groupId, listener));//获取聊天群组成员信息
	}
	
	/**
	 * Takes no argument but the Context; the GroupSetInfo comes back through the listener.
	 */
	public static void qryGroupSetting(Context context, ActionListener<GroupSetInfo> listener) {
		pool.execute(new QryGroupSettingAction(context, listener));//获取分组打卡设置信息
	}
	
	/**
	 * longitude comes before latitude and both are doubles, so swapping them compiles and silently
	 * changes the location sent. address and imei are passed as given.
	 */
	public static void teacherCheckIn(Context context, double longitude, double latitude, String address, String imei, ActionListener<String> listener) {
		pool.execute(new TeacherCheckInAction(context, longitude, latitude, address, imei, listener));//打卡功能
	}
	
	/**
	 * Yields a list of the same TeacherCheckin type as qryTeacherCheckin, but selected by page
	 * rather than by group, class and date.
	 */
	public static void teacherCheckInList(Context context, int pageNo, int pageSize, ActionListener<List<TeacherCheckin>> listener) {
		pool.execute(new TeacherCheckInListAction(context, pageNo, pageSize, listener));//签到记录查询
	}
	
	/**
	 * confirmId is a long passed unchanged, and the result is a String rather than a Boolean.
	 */
	public static void confirmNotice(Context context, long confirmId, ActionListener<String> listener) {
		pool.execute(new ConfirmNoticeAction(context, confirmId, listener));//确认通知公告
	}
	

}
