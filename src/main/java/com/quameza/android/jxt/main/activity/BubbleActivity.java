/*
 * Activity with no behavior beyond its base class: it sets no layout and adds nothing to onCreate.
 */
package com.quameza.android.jxt.main.activity;

import android.os.Bundle;

import com.quameza.android.jxt.common.activity.TActivity;

public class BubbleActivity extends TActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
