/*
 * Integer codes for how widely a comment applies: single is 1, some 2, all 3.
 */
package com.quameza.android.jxt.comments.constant;

public enum CommentScopeEnum {

    SINGLE(1),

    SOME(2),

    ALL(3);

    private int value;



    CommentScopeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
