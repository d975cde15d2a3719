/*
 * Message types that carry read flags; getValue returns the constant's name, such as "notice".
 */
package db.bean;

/**
 * 已读标志的消息类型
 */
public enum TypeFlag {
    notice, homework, examscores, comment, dynamic;

    public String getValue() {
        return name();
    }
}
