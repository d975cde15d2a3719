package com.quameza.android.jxt.main.reminder;

public class ReminderId {
    public static final int SESSION = 0; // 会话列表项

    // 联系人
    public static final int CONTACT = 1; // 联系人 home_controler_fragment

    // 译栖云
    public static final int BOUTIQUE = 2; // 精品课程的 item
    public static final int ALLCLOUD = 3; // 全部课程的 item
    public static final int MYCLOUD  = 4; // 我的课程的 item
    public static final int LESSSONINTRODUCE  = 5; // 我的介绍页面的
    public static final int LESSONINDEX  = 6; // 我的课程目录页面的
    public static final int LESSONJUDGEMENT  = 7; // 我的评论页面的
}
