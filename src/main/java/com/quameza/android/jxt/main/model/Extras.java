/*
 * String key constants grouped by feature: payloads passed between screens, kinds of custom
 * notification message, a file path for browsing, and options and result lists for picking and
 * previewing images. Interface fields are implicitly public static final, so each key is a
 * compile-time constant that any class can read, and callers get its value inlined when they
 * compile.
 */
package com.quameza.android.jxt.main.model;

/**
 * 常量
 */
public interface Extras {
    /**
     * Keys are matched as exact strings, so whatever writes and reads a value must use the same
     * constant; changing a value here splits them without any compile error.
     */
    String EXTRA_TYPE = "type";
    String EXTRA_BIllITEM = "billitem";// 交易流水
    String EXTRA_CATEGORIE = "categorie";
    String EXTRA_CARD = "bankcard";
    String EXTRA_ECARDINFO = "ecardinfo";// 第三方一卡通
    String EXTRA_DATA = "data";
    /**
     * The stored key is the literal NotictType, spelled as shown, not derived from the constant's
     * name.
     */
    String EXTRA_NOTICETYPE = "NotictType";// 通知类型
    String EXTRA_ACCOUNT = "account";
    String EXTRA_PAYAMOUNT = "payAmount";
    String EXTRA_PAYNAME = "payName";
    String EXTRA_FROM = "from";
    String EXTRA_STUDENT = "student";
    String EXTRA_RELATION = "relation";
    String EXTRA_BIND_WATCH = "bind_watch";
    String EXTRA_WATCH_RAIL = "watch_rail";
    String EXTRA_WATCH_LOCATIONS = "watch_locations";
    String EXTRA_WATCH_MUTETIME = "watch_mutetime";
    String EXTRA_WATCH_GUARD = "watch_guard";
    String EXTRA_RECHARGEORDER = "rechargeOrder";
    String EXTRA_MYCHILD = "MyChild";//当前主账号
    String EXTRA_FROM_LOCAL = "from_local";// 刷新联系人界面
    String EXTRA_FROM_NOTIFICATION = "from_notification";// 检测测试结果页
    /**
     * Unlike most keys here, the value repeats the constant's own name in upper case.
     */
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
    String EXTRA_REFRESH_CONTACTS = "refresh_contacts";// 完成实名制认证 刷新联系人

    /**
     * 消息 自定义消息提醒
     */
    String EXTRA_CUSTOM_NOTIFY_MESSAGE = "custom_notify_message";// 对讲机消息
    String EXTRA_CUSTOM_NOTIFY_CONTENT = "custom_notify_content";// 通知
    String EXTRA_CUSTOM_NOTIFY_COMMENTS = "custom_notify_comments";// 云讲堂
    String EXTRA_CUSTOM_NOTIFY_HOMEWORK = "custom_notify_homework";// 作业提醒
    String EXTRA_CUSTOM_NOTIFY_EXAMSORCE = "custom_notify_examsorce";// 成绩提醒
    String EXTRA_CUSTOM_NOTIFY_ATTENDANCE = "custom_notify_attendance";// 译栖云考勤提醒
    String EXTRA_CUSTOM_NOTIFY_ANNOUNCE = "custom_notify_announce";// 译栖云政务公开提醒
    String EXTRA_CUSTOM_NOTIFY_DYNAMIC = "custom_notify_dynamic";// 译栖云家校动态提醒
    String EXTRA_CUSTOM_CLOUD_LEARNING = "custom_notify_cloud_learning";// 云学习
    String EXTRA_CUSTOM_PAYACCOUNT_PAY = "custom_notify_payaccount_pay";// 缴费提醒
    String EXTRA_CUSTOM_PAYACCOUNT_MESSAGE = "custom_notify_payaccount_msg";// 缴费通知
    String EXTRA_CUSTOM_STU_PASSORT = "custom_notify_stu_passort";// 绑卡提醒
    String EXTRA_CUSTOM_NOTIFY_WATCH = "custom_notify_watch";// 儿童手表提醒
    String EXTRA_CUSTOM_NOTIFY_NET = "custom_notify_net";// 网络异常提醒
    String EXTRA_WEICHAT_BROADCAST = "weixin_pay_msg_broadcast";// 微信
    /**
     * 文件浏览
     */
    String EXTRA_FILE_PATH = "file_path";

    /**
     * 选择图片
     */
    String EXTRA_NEED_CROP = "need-crop";
    /**
     * These belong with need-crop in the image-picking group; the values keep their mixed casing,
     * and need-crop uses a hyphen rather than an underscore.
     */
    String EXTRA_OUTPUTX = "outputX";
    String EXTRA_OUTPUTY = "outputY";


    String EXTRA_SUPPORT_ORIGINAL = "support_original"; // 是否支持发送原图
    String EXTRA_IS_ORIGINAL = "is_original"; // 是否发送原图
    String EXTRA_SELECTED_IMAGE_LIST = "selected_image_list";
    String EXTRA_SCALED_IMAGE_LIST = "scaled_image_list";
    String EXTRA_ORIG_IMAGE_LIST = "orig_image_list";

    String EXTRA_PHOTO_LISTS = "photo_list"; // 图片浏览的图片集合
    String EXTRA_NEED_SHOW_SEND_ORIGINAL = "need_show_send_original_image"; // 是否需要显示发送原图按钮
    String EXTRA_PREVIEW_CURRENT_POS = "current_pos";
    String EXTRA_PREVIEW_IMAGE_BTN_TEXT = "preview_image_btn_text";

    /**
     * Mode and size limit for multi selection; the names keep the muti spelling and the values
     * match it.
     */
    String EXTRA_MUTI_SELECT_MODE = "muti_select_mode";
    String EXTRA_MUTI_SELECT_SIZE_LIMIT = "muti_select_size_limit";
}
