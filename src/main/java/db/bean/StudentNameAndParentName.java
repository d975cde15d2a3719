/*
 * An immutable pairing of a student with one parent: their ids, the student's name, and the
 * parent's display name and head image.
 */
package db.bean;

/**
 * 学生姓名及其家长
 */
public class StudentNameAndParentName {
    private long student_id;
    private String student_name;
    private long parent_id;
    private String parent_showName;
    private String parent_headImg;

    /**
     * Student only: parent_id stays 0 and both parent strings stay null.
     */
    public StudentNameAndParentName(long student_id, String student_name) {
        this.student_id = student_id;
        this.student_name = student_name;
    }

    public StudentNameAndParentName(long student_id, String student_name, long parent_id,
                                    String parent_showName, String parent_headImg) {
        this(student_id, student_name);
        this.parent_id = parent_id;
        this.parent_showName = parent_showName;
        this.parent_headImg = parent_headImg;
    }

    public long getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getParent_showName() {
        return parent_showName;
    }

    public String getParent_headImg() {
        return parent_headImg;
    }
}
