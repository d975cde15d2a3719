/*
 * Shows one student's exam result: the overall rank, a row per course with the student's score,
 * the highest score and the top three students' scores, a total-score row, and a participant
 * count. onCreate reads an ExamScore from the intent extra "score" and requests the full result by
 * exam id. On success, doWork parses three JSON lists and merges them into one ShowBean per
 * course, keyed by course id, and updateUI renders the beans in key order. The total row lives
 * under key 0 and is stored first, so later passes can add the ranked students' totals to it.
 */
package com.quameza.android.jxt.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ExamScore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class ScoreActivity extends ToolbarActivity
{

    private LinearLayout rootLayout;
    private LinearLayout topLayout;

    private TextView tvName;
    private TextView tvRank;
    private TextView tvNameTop1;
    private TextView tvNameTop2;
    private TextView tvNameTop3;

    /**
     * Holds the names of ranked students, in order of descending total; its size decides how many
     * podium labels updateUI shows.
     */
    private List<String> top3name = new ArrayList<String>();
    /**
     * Holds the rows to render, filled by doWork from the TreeMap's values.
     */
    private List<ShowBean> list = new ArrayList<ShowBean>();

    private ExamScore score;
    private int rank;
    private long studentId;
    
    private static Gson gson = new Gson();
    /**
     * Label and TreeMap key for the total-score row.
     */
    private static final String zongfenName = "总分";
    private static final long zongfen = 0;

    public static void start(Activity activity, int requestCode)
    {
        start(activity, requestCode, null);
    }

    /**
     * extrasIntent carries the ExamScore under "score"; without it the screen closes at once.
     * SINGLE_TOP with CLEAR_TOP reuses an existing instance of this activity in the task and
     * closes the activities above it.
     */
    public static void start(Activity activity, int requestCode, Intent extrasIntent)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ScoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extrasIntent != null)
        {
            intent.putExtras(extrasIntent);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);

        setToolbarTitle(getString(R.string.score_title));
        score = (ExamScore) getIntent().getSerializableExtra("score");
        if (score == null)
        {
            finish();
            return;
        }
        initView();

        // The result loads asynchronously, so the views keep their layout state until updateUI
        // runs.
        requestData(score.getExamId());
    }

    private void initView()
    {

        rootLayout = (LinearLayout) findViewById(R.id.score_add_layout);
        topLayout = (LinearLayout) findViewById(R.id.score_top_layout);

        tvName = (TextView) findViewById(R.id.score_name_tv);
        tvRank = (TextView) findViewById(R.id.score_rank_tv);

        tvNameTop1 = (TextView) findViewById(R.id.score_top1_name_tv);
        tvNameTop2 = (TextView) findViewById(R.id.score_top2_name_tv);
        tvNameTop3 = (TextView) findViewById(R.id.score_top3_name_tv);
    }

    private void updateUI()
    {
        // The rank comes from the server response stored by doWork, not from the ExamScore in the
        // intent.
        tvRank.setText(String.format("第%s名", rank));
        tvName.setText(ContactCache.getStudentName(score.getStudentId(), String.valueOf(score.getStudentId())));

        // Each podium label appears only if at least that many ranked students were returned.
        if (top3name.size() >= 1)
        {
            tvNameTop1.setText("第一名");
        }
        if (top3name.size() >= 2)
        {
            tvNameTop2.setText("第二名");
        }
        if (top3name.size() >= 3)
        {
            tvNameTop3.setText("第三名");
        }
        topLayout.setVisibility(View.VISIBLE);
        // Rows are appended after whatever rootLayout already holds, and the participant-count
        // footer always goes last.
        for (ShowBean bean : list)
        {
            rootLayout.addView(getItemView(bean));
        }
        rootLayout.addView(getBottomView(score.getTotalStudent()));
    }

    private View getItemView(ShowBean bean)
    {
        View itemView = LayoutInflater.from(this).inflate(R.layout.activity_score_item, null);
        // Fixed row height of ScreenUtil.dip2px(60), filling the parent's width.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(60)));

        TextView tv_left_tv = (TextView) itemView.findViewById(R.id.score_item_left_tv);
        tv_left_tv.setText(TextUtils.isEmpty(bean.getCourseName()) ? "" : bean.getCourseName());

        TextView tv_value1_tv = (TextView) itemView.findViewById(R.id.score_item_value1_tv);
        tv_value1_tv.setText(String.valueOf(bean.score));

        TextView tv_value2_tv = (TextView) itemView.findViewById(R.id.score_item_value2_tv);
        // A zero is shown as blank: top stays 0 when no highest score came back for the course,
        // and T2/T3 stay 0 when fewer than two or three students were ranked. T1 is always shown,
        // even as 0.0.
        tv_value2_tv.setText(bean.top == 0.0 ? "" : String.valueOf(bean.top));

        TextView tv_value3_tv = (TextView) itemView.findViewById(R.id.score_item_value3_tv);
        tv_value3_tv.setText(String.valueOf(bean.getT1()));

        TextView tv_value4_tv = (TextView) itemView.findViewById(R.id.score_item_value4_tv);
        // String.valueOf gets either "" or the boxed float, so a score of 85 prints as "85.0".
        tv_value4_tv.setText(String.valueOf(bean.getT2() == 0.0 ? "" : bean.getT2()));

        TextView tv_value5_tv = (TextView) itemView.findViewById(R.id.score_item_value5_tv);
        tv_value5_tv.setText(String.valueOf(bean.getT3() == 0.0 ? "" : bean.getT3()));
        return itemView;
    }

    private View getBottomView(int number)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_score_bottom_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
        TextView tv = (TextView) view.findViewById(R.id.score_bottom_tv);
        // For example, 42 gives "共42人参与考试".
        tv.setText(String.format("共%s人参与考试", number));

        return view;
    }

    private void requestData(long examId)
    {
    	
        HttpSchoolServerSdk.getExamScoreInfo(EwxCache.getContext(), examId,
                new ActionListener<ExamScore>()
                {

                    @Override
                    public void OK(ExamScore obj)
                    {
                        // doWork must run before updateUI, which reads the rank, list and top3name
                        // that doWork fills.
                        doWork(obj);
                        updateUI();
                    }

                    @Override
                    public void ERROR(int code, String message)
                    {
                    }

                    @Override
                    public void HTTPERROR(int statusCode)
                    {
                    }
                });
    }

    private void doWork(ExamScore obj)
    {
        // Holds one ShowBean per course id; each pass fetches the existing bean for its id with
        // map.get and stores the updated one back, so data for the same course from different
        // lists merges into one row.
        TreeMap<Long, ShowBean> map = new TreeMap<Long, ShowBean>();

        List<EveryCourseScoreData> everyCourseScoreDatas = gson.fromJson(obj.getEveryCourseScoreData(),
                new TypeToken<List<EveryCourseScoreData>>()
                {
                }.getType());
        List<SingleHighestScoreData> singleHighestScoreDatas = gson.fromJson(obj.getSingleHighestScoreData(),
                new TypeToken<List<SingleHighestScoreData>>()
                {
                }.getType());
        List<TopThreeExamData> topThreeExamDatas = gson.fromJson(obj.getTopThreeExamData(),
                new TypeToken<List<TopThreeExamData>>()
                {
                }.getType());
        studentId = obj.getStudentId();
        rank = obj.getRank();

        // 总分
        map.put(zongfen, doWorkInfo(map, map.get(zongfen), obj, null, null, 0, null));

        // Sets id, name and the student's own score per course; the total row was already stored
        // under key 0 before this loop.
        for (EveryCourseScoreData everyCourseScoreData : everyCourseScoreDatas)
        {
            map.put(
                    everyCourseScoreData.getCourseId(),
                    doWorkInfo(map, map.get(everyCourseScoreData.getCourseId()), null, everyCourseScoreData, null, 0,
                            null));
        }

        // Sets the course's highest score as top; a course missing from the previous list still
        // gets a row holding only top, with id 0 and a null name, which getItemView shows as an
        // empty name.
        for (SingleHighestScoreData singleHighestScoreData : singleHighestScoreDatas)
        {
            map.put(
                    singleHighestScoreData.getCourseId(),
                    doWorkInfo(map, map.get(singleHighestScoreData.getCourseId()), null, null, singleHighestScoreData, 0,
                            null));
        }

        // Sorts by total, highest first, so the counter in the next loop gives ranks 1, 2, 3.
        Collections.sort(topThreeExamDatas, new Comparator<TopThreeExamData>()
        {

            @Override
            public int compare(TopThreeExamData arg0, TopThreeExamData arg1)
            {
                return Float.compare(arg1.getTotal(), arg0.getTotal());
            }
        });
        int i = 0;
        for (TopThreeExamData topThreeExamData : topThreeExamDatas)
        {
            // The returned bean is discarded because this call edits the beans already in map;
            // ranks above 3 change no score column but still add the name to top3name.
            doWorkInfo(map, null, null, null, null, ++i, topThreeExamData);
        }

        // TreeMap.values() iterates in ascending key order, so the total row under key 0 comes
        // before any positive course id; ToString writes each row to stdout.
        for (ShowBean showBean : map.values())
        {
            showBean.ToString();
            list.add(showBean);
        }

    }

    /**
     * 按总分、各科成绩、单科最高分或前三名成绩填充显示项
     */
    private ShowBean doWorkInfo(TreeMap<Long, ShowBean> map, ShowBean showBean, ExamScore obj,
            EveryCourseScoreData everyCourseScoreData, SingleHighestScoreData singleHighestScoreData, int i,
            TopThreeExamData topThreeExamData)
    {
        // doWork passes exactly one of obj, everyCourseScoreData, singleHighestScoreData or
        // topThreeExamData per call, which picks the branch; a null showBean means no row exists
        // yet for that id.
        if (showBean == null)
        {
            showBean = new ShowBean();
        }
        if (obj != null)
        {
            showBean.setCourseId(zongfen);
            showBean.setCourseName(zongfenName);
            showBean.setScore(obj.getTotalScore());
            float topScore = 0;
            // The total row's top is the sum of every course's highest score, so highs of 98, 95
            // and 100 give 293; the list is parsed again from the same JSON that doWork read.
            List<SingleHighestScoreData> singleHighestScoreDatas = gson.fromJson(obj.getSingleHighestScoreData(),
                    new TypeToken<List<SingleHighestScoreData>>()
                    {
                    }.getType());
            for (SingleHighestScoreData singleHighest : singleHighestScoreDatas)
            {
                topScore += singleHighest.getScore();
            }
            showBean.setTop(topScore);
        }
        if (everyCourseScoreData != null)
        {
            showBean.setCourseId(everyCourseScoreData.getCourseId());
            showBean.setCourseName(everyCourseScoreData.getCourseName());
            showBean.setScore(everyCourseScoreData.getScore());
        }
        if (singleHighestScoreData != null)
        {
            showBean.setTop(singleHighestScoreData.getScore());
        }
        if (topThreeExamData != null)
        {
        	// Ranking data ignores the passed bean and works on the total row and the per-course
        	// rows in map; i is the 1-based rank.
        	showBean = map.get(zongfen);
            switch (i)
            {
                case 1:
                    showBean.setT1(topThreeExamData.getTotal());
                    break;
                case 2:
                    showBean.setT2(topThreeExamData.getTotal());
                    break;
                case 3:
                    showBean.setT3(topThreeExamData.getTotal());
                    break;

                default:
                    break;
            }
            top3name.add(topThreeExamData.getStudentName());
            map.put(zongfen, showBean);

            // Returning null here has no effect, since doWork ignores this return value and the
            // total row was already updated above.
            if (topThreeExamData.getScores() == null)
            {
                return null;
            }
            for (EveryCourseScoreData e : topThreeExamData.getScores())
            {
            	// Expects every course in a ranked student's scores to already have a row from the
            	// earlier passes.
            	ShowBean show = map.get(e.getCourseId());
                System.out.println("s:" + topThreeExamData.getStudentName() + " " + topThreeExamData.getTotal() + " "
                        + e.getCourseName() + " " + e.getScore());
                switch (i)
                {
                    case 1:
                        show.setT1(e.getScore());
                        break;
                    case 2:
                        show.setT2(e.getScore());
                        break;
                    case 3:
                        show.setT3(e.getScore());
                        break;

                    default:
                        break;
                }
                map.put(e.getCourseId(), show);
            }
        }
        return showBean;
    }

    /**
     * One display row: the student's score, the highest score (top) and the scores of ranks 1 to 3
     * (t1 to t3) for a course or, under id 0, for the total. Floats default to 0, which
     * getItemView treats as absent for top, t2 and t3.
     */
    public class ShowBean implements Serializable {

		private static final long serialVersionUID = -6098654731240355306L;

		private long courseId;
		private String courseName;
		private float score;
		private float top;
		private float t1;
		private float t2;
		private float t3;

		/**
		 * Writes the row's fields to standard output; doWork calls it for each row.
		 */
		public void ToString() {
			System.out.println("科目【" + courseId + "】：" + courseName
					+ " 自己：" + score + " 最高分：" + top + " T1:" + t1 + " T2:"
					+ t2 + " T3:" + t3);
		}

		public long getCourseId() {
			return courseId;
		}

		public void setCourseId(long courseId) {
			this.courseId = courseId;
		}

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public float getScore() {
			return score;
		}

		public void setScore(float score) {
			this.score = score;
		}

		public float getTop() {
			return top;
		}

		public void setTop(float top) {
			this.top = top;
		}

		public float getT1() {
			return t1;
		}

		public void setT1(float t1) {
			this.t1 = t1;
		}

		public float getT2() {
			return t2;
		}

		public void setT2(float t2) {
			this.t2 = t2;
		}

		public float getT3() {
			return t3;
		}

		public void setT3(float t3) {
			this.t3 = t3;
		}

	}

    /**
     * Gson target for one ranked student: the total score, the name, and the per-course scores
     * used to fill t1 to t3.
     */
    public class TopThreeExamData implements Serializable {

		private static final long serialVersionUID = -4670025231996246872L;

		private float total;
		private String studentName;
		private List<EveryCourseScoreData> scores;

		public float getTotal() {
			return total;
		}

		public void setTotal(float total) {
			this.total = total;
		}

		public String getStudentName() {
			return studentName;
		}

		public void setStudentName(String studentName) {
			this.studentName = studentName;
		}

		public List<EveryCourseScoreData> getScores() {
			return scores;
		}

		public void setScores(List<EveryCourseScoreData> scores) {
			this.scores = scores;
		}

	}

    /**
     * Gson target for one course's highest score in the exam, merged into the row's top.
     */
    public class SingleHighestScoreData implements Serializable {

		private static final long serialVersionUID = -991689329637960907L;

		private long courseId;
		private String courseName;
		private float score;

		public long getCourseId() {
			return courseId;
		}

		public void setCourseId(long courseId) {
			this.courseId = courseId;
		}

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public float getScore() {
			return score;
		}

		public void setScore(float score) {
			this.score = score;
		}

	}

    /**
     * Gson target for one course score, used both for the viewing student's own scores and inside
     * each TopThreeExamData.
     */
    public class EveryCourseScoreData implements Serializable {

		private static final long serialVersionUID = 5180954641315469346L;

		private long courseId;
		private String courseName;
		private float score;

		public long getCourseId() {
			return courseId;
		}

		public void setCourseId(long courseId) {
			this.courseId = courseId;
		}

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public float getScore() {
			return score;
		}

		public void setScore(float score) {
			this.score = score;
		}

	}
}
