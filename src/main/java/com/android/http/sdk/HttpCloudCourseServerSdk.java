/*
 * Exposes the cloud-course server calls as static methods. Each wraps its arguments and listener
 * in one Action, submits it to the inherited pool and returns with no value. Three of them
 * (recommondLessons, lessonContents, commentLists) take a PageActionListener; the rest take an
 * ActionListener. Both kinds of listener are typed with the list or bean the action works with.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.android.http.sdk.bean.cloudcourse.CourseContent;
import com.android.http.sdk.bean.cloudcourse.JudgementInfo;
import com.android.http.sdk.bean.cloudcourse.PlayInfo;
import com.android.http.sdk.bean.cloudcourse.SortBean;
import com.android.http.sdk.face.cloudCourse.CommentAction;
import com.android.http.sdk.face.cloudCourse.CommentListsAction;
import com.android.http.sdk.face.cloudCourse.LessonContentsAction;
import com.android.http.sdk.face.cloudCourse.LessonDetailAction;
import com.android.http.sdk.face.cloudCourse.LessonListsAction;
import com.android.http.sdk.face.cloudCourse.MyLessonsAction;
import com.android.http.sdk.face.cloudCourse.PlayPermissonAction;
import com.android.http.sdk.face.cloudCourse.RecommondLessonsAction;
import com.android.http.sdk.face.cloudCourse.SortListsAction;

import java.util.List;

/**
 * 功能：云课程sdk
 * 
 */
public class HttpCloudCourseServerSdk extends AbstractHttpSdk {

	/**
	 * Reads the course sort entries for parentId as a list of SortBean.
	 */
	public static void sortLists(Context context, int parentId, ActionListener<List<SortBean>> listener) {
		pool.execute(new SortListsAction(context, parentId, listener));//课程分类
	}

	/**
	 * Filters the course list by three sort ids, a name, the String flags isFree, isLive and
	 * isRecommond, and the ints liveStatus and sort, with paging. All eleven values go to
	 * LessonListsAction in this order.
	 */
	public static void lessonLists(Context context, int firstSortId, int secondSortId, int thirdSortId, String name,
			String isFree, String isLive, String isRecommond, int liveStatus, int sort, int pageNum, int pageSize,
			ActionListener<List<CloudCourse>> listener) {
		pool.execute(new LessonListsAction(context, firstSortId, secondSortId, thirdSortId, name, isFree, isLive,
				isRecommond, liveStatus, sort, pageNum, pageSize, listener));//课程列表
	}

	/**
	 * Pages recommended courses of one int type and delivers them through a PageActionListener.
	 */
	public static void recommondLessons(Context context, int type, int pageNum, int pageSize,
			PageActionListener<List<CloudCourse>> listener) {
		pool.execute(new RecommondLessonsAction(context, type, pageNum, pageSize, listener));//推荐课程
	}

	/**
	 * Pages the user's own courses; only paging values are sent.
	 */
	public static void myLessons(Context context, int pageNum, int pageSize, ActionListener<List<CloudCourse>> listener) {
		pool.execute(new MyLessonsAction(context, pageNum, pageSize, listener));//我的课程
	}

	/**
	 * Reads one course by lessonId as a CloudCourseDetail.
	 */
	public static void lessonDetail(Context context, long lessonId, ActionListener<CloudCourseDetail> listener) {
		pool.execute(new LessonDetailAction(context, lessonId, listener));//课程详情
	}

	/**
	 * Pages the contents of one lesson through a PageActionListener.
	 */
	public static void lessonContents(Context context, long lessonId, int pageNum, int pageSize,
			PageActionListener<List<CourseContent>> listener) {
		pool.execute(new LessonContentsAction(context, lessonId, pageNum, pageSize, listener));//课程目录
	}

	/**
	 * Asks whether one content item may be played; both lessonId and contentId are needed, and the
	 * answer comes as one PlayInfo.
	 */
	public static void playPermisson(Context context, long lessonId, long contentId, ActionListener<PlayInfo> listener) {
		pool.execute(new PlayPermissonAction(context, lessonId, contentId, listener));//播放权限
	}

	/**
	 * Pages the ratings of one lesson as JudgementInfo items.
	 */
	public static void commentLists(Context context, long lessonId, int pageNum, int pageSize,
			PageActionListener<List<JudgementInfo>> listener) {
		pool.execute(new CommentListsAction(context, lessonId, pageNum, pageSize, listener));//课程评价列表
	}

	/**
	 * Posts a rating; score is a String, not a number, and is passed as given along with content.
	 */
	public static void comment(Context context, long lessonId, String score, String content,
			ActionListener<String> listener) {
		pool.execute(new CommentAction(context, lessonId, score, content, listener));//评价课程
	}
}
