/*
 * Integer constants: indexes 0 to 3 for four fragment positions, and codes 10 to 22 for image
 * capture, crop, renaming, watch binding and card or school edits. Values within each group are
 * distinct, so comparing them by equality never lets one case match another.
 */
package com.quameza.android.jxt.main.util;

/**
 * 常量定义
 */
public class ConstantValues {
    public static final int INTERACTION_FRAGMENT_INDEX = 0;
    public static final int MESSAGE_FRAGMENT_INDEX = 1;
    public static final int CONTRACT_FRAGMENT_INDEX = 2;
    public static final int SETTING_FRAGMENT_INDEX = 3;

    public final static int CAPTURE_IMAGE = 10;
    public final static int GET_LOCAL_IMAGE = 11;
    public final static int CROP_IMAGE = 12;
    public final static int CHANGE_NAME = 13;
    public static final int BIND_WATCH_QRCODE = 14;
    public static final int BIND_WATCH = 15;
    public static final int WATCH_MESSAGE = 16;
    public static final int UNBIND_WATCH = 17;
    public static final int MODIFY_CARDCODE = 18;
    public static final int MODIFY_SCHOOLNAME = 19;
    public static final int MODIFY_SCHOOLCLASS = 20;
    public static final int MODIFY_ATTENDCODE = 21;
    public static final int ECARD_MESSAGE=22;


}
