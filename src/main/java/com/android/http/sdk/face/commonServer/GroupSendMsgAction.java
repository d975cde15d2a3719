/*
 * Sends one message to a group of recipients. The constructor copies the ten values (recipients,
 * class, content type, text and scheduling) into JSONParam-annotated fields. The reply is read as
 * a plain String through a Gson TypeToken.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GroupSendMsgAction extends CommonAbstractHttpPost<String> {

    public GroupSendMsgAction(Context context,
                              String toUserIds,
                              String toUserNames,
                              String className,
                              long classId,
                              int contentType,
                              String content,
                              String isWholeClass,
                              String isSchedule,
                              long sendTime,
                              ActionListener<String> listener) {
        super(context, listener);
        this.toUserIds = toUserIds;
        this.toUserNames = toUserNames;
        this.className = className;
        this.classId = classId;
        this.contentType = contentType;
        this.content = content;
        this.isWholeClass = isWholeClass;
        this.isSchedule = isSchedule;
        this.sendTime = sendTime;
    }


    /**
     * Ids, names and class names each arrive as a single comma-separated string that the caller
     * has already joined, for example "12,15" with "A,B".
     */
    @JSONParam(necessity = true)
    private String toUserIds;//接收者ID拼拼接字段，用逗号分割
    @JSONParam(necessity = true)
    private String toUserNames;//接收者名称拼接字段，用逗号 分割
    @JSONParam(necessity = true)
    private String className;//接收者班级名称 ,用逗号分割
    @JSONParam(necessity = true)
    private long classId;//接收者所在班级ID
    @JSONParam(necessity = true)
    private int contentType;

    @JSONParam(necessity = true)
    private String content;//信息内容
    /**
     * Both flags are Strings rather than booleans, so whatever text the caller passes is used as
     * is.
     */
    @JSONParam(necessity = true)
    private String isWholeClass;//是否选择整个班级
    @JSONParam(necessity = true)
    private String isSchedule;//是否定时发送

    /**
     * This is the only field here not marked with necessity. As a primitive long it is never null,
     * so a send that is not scheduled still carries whatever number the caller passed, such as 0.
     */
    @JSONParam()
    private long sendTime;//定时发送时间



    /**
     * The anonymous TypeToken subclass is how Gson records the target type; here it resolves to
     * String.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
