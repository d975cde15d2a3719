/*
 * Callback that receives the chosen grade and one class from it.
 */
package com.quameza.android.jxt.setting.adapter;

import com.android.http.sdk.face.userServer.bean.ClassBean;
import com.android.http.sdk.face.userServer.bean.GradeClass;

public interface ISelectListener {

	void onSelect(GradeClass gradeClass, ClassBean gradeInfo);

}
