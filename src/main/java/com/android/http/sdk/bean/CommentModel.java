/*
 * Carries one comment record: its text, its ID, a school ID and two timestamps, all exposed by
 * plain accessors with no checks.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

//点评
public class CommentModel implements Serializable {

    private static final long serialVersionUID = 4065457396496186427L;


    private String content;//点评内容

    /**
     * Both times are longs and no unit is fixed here; a missing value reads as 0 because that is
     * the long default.
     */
    private long createTime;//创建时间

    private long modelId;//点评主键ID

    private long modifyTime;//修改时间

    /**
     * The school ID is a long like the record ID, so values beyond int range are kept intact.
     */
    private long schoolId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
