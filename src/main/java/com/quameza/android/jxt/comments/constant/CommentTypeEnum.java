/*
 * Integer codes for comment kinds, which CommTypeDialog passes to its listener when a button is
 * clicked.
 */
package com.quameza.android.jxt.comments.constant;

public enum  CommentTypeEnum {

    HOMEWORK(1),

    SCORE(2),

    NORMAL(3);

    private int value;



    CommentTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
