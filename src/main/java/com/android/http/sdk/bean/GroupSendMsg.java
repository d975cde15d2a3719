/*
 * Holds one sent group message as plain fields with getters and setters.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A message a teacher sent to a group or a whole class.
 */
public class GroupSendMsg implements Serializable {

    private static final long serialVersionUID = 7689575030144389633L;
    /**
     * msgId is a long, the type qryGroupSendMsgDetail takes for its msgId.
     */
    private long msgId;
    private String className;
    private String content;
    /**
     * isWholeClass is a boolean here, while groupSendMsg in HttpCommonServerSdk takes the same
     * flag as a String.
     */
    private boolean isWholeClass;
    /**
     * sendTime is a long and defaults to 0 when unset.
     */
    private long sendTime;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsWholeClass() {
        return isWholeClass;
    }

    public void setIsWholeClass(boolean isWholeClass) {
        this.isWholeClass = isWholeClass;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
