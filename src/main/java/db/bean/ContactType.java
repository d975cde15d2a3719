/*
 * Kinds of contact, each with an int code for storage: friend is 1 and teamMember is 2.
 */
package db.bean;

/**
 * 联系人类型
 */
public enum ContactType {
    friend(1), teamMember(2);

    private final int value;

    ContactType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
