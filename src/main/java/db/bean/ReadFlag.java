/*
 * Read state of a message with its stored int code: unread 0, read 1, timeout 2.
 */
package db.bean;

/**
 * 消息已读标志
 */
public enum ReadFlag {
    unread(0), read(1), timeout(2);

    private final int value;

    ReadFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code falls back to unread, so 7 yields unread, and the method never returns null.
     */
    public static ReadFlag forNoticeFlag(int value) {
        for (ReadFlag flag : values()) {
            if (flag.value == value) {
                return flag;
            }
        }
        return unread;
    }
}
