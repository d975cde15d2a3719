/*
 * Holds one student's result for one exam: identifiers, exam name, total score, rank, class size,
 * teacher's remark and three JSON-array strings for per-course scores, single-course highs and the
 * top three. It parses nothing; each field is set and read as is.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class ExamScore implements Serializable {

    /**
     * Changing this ID makes previously serialized ExamScore objects fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3482757490336799936L;

    private long createTime;// 创建时间

    /**
     * The three *Data fields keep the JSON text raw, so callers must decode it themselves; a null
     * or malformed string passes through these accessors unchanged.
     */
    private String everyCourseScoreData;// 每门课程分数 example：[{"courseName":"语文","courseScore":"100","courseScoreRank":"1"}],

    private long examId;// 考试id

    private String examName;// 考试名称

    private long id;// 主键ID

    private int rank;// 排名

    private String singleHighestScoreData;// 单科最高分 example[{"courseName":"语文","name":"张三","score":"100"}]

    private long studentId;// 学生id

    private String teatherComment;// 教师评语

    private String topThreeExamData;// 前三名学生 example：[{"name":"张三","totalScore":"100","rank":"2","headImage":"..."}],

    /**
     * The total is a float, so a score with a fractional part such as 92.5 is kept, while rank and
     * class size are ints.
     */
    private float totalScore;// 总分

    /**
     * Nothing links rank to this count or checks that rank lies between 1 and the class size; a
     * reader showing "3 of 40" takes both values as stored.
     */
    private int totalStudent;// 班级人数

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEveryCourseScoreData() {
        return everyCourseScoreData;
    }

    public void setEveryCourseScoreData(String everyCourseScoreData) {
        this.everyCourseScoreData = everyCourseScoreData;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSingleHighestScoreData() {
        return singleHighestScoreData;
    }

    public void setSingleHighestScoreData(String singleHighestScoreData) {
        this.singleHighestScoreData = singleHighestScoreData;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getTeatherComment() {
        return teatherComment;
    }

    public void setTeatherComment(String teatherComment) {
        this.teatherComment = teatherComment;
    }

    public String getTopThreeExamData() {
        return topThreeExamData;
    }

    public void setTopThreeExamData(String topThreeExamData) {
        this.topThreeExamData = topThreeExamData;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalStudent() {
        return totalStudent;
    }

    public void setTotalStudent(int totalStudent) {
        this.totalStudent = totalStudent;
    }
}
