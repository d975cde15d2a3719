/*
 * String intent-extra keys and int source codes shared by the homework screens.
 */
package com.quameza.android.jxt.homework.utils;

public class HomeworkConstant {
	public static final String FROM_TYPE = "fromType";

	public static final int NI_FROM_WEBURL = 5;
	public static final int NI_FROM_LOCALURL = 6;

	public static final String NI_ATLASSEE_URL = "Urls";
	public static final String NI_POSITION = "position";

}
