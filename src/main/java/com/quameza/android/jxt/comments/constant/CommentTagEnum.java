/*
 * Integer codes for the three comment tag levels: gold is 1, silver 2, bronze 3.
 */
package com.quameza.android.jxt.comments.constant;

public enum  CommentTagEnum {


    GOLD(1),

    SILVER(2),

    BRONZE(3);

    private int value;

    CommentTagEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
