/*
 * String keys the comments screens use to pass scope, class, object and grade values.
 */
package com.quameza.android.jxt.comments.constant;

public class CommentsConst {

    public static final String SCOPE="scope";
    public static final String CLASSID="classId";
    public static final String OBJECT="object";
    public static final String GRADEID="gradId";

}
