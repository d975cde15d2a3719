/*
 * Callback for a chosen SexEnum. SexDialog and PersonalDialog call it, and StuModifyActivity
 * implements it.
 */
package com.quameza.android.jxt.setting.dialog;

import com.quameza.android.jxt.setting.util.SexEnum;

public interface SexListener {

	void onSelect(SexEnum sex);

}
