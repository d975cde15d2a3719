/*
 * Builds a child-watch POST action whose only parameter is the watch id, copied unchecked from the
 * constructor, and reads the reply as a String.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 解除绑定
 */
public class UnBindWatchAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private String watchId;

	public UnBindWatchAction(Context context, String watchId, ActionListener<String> actionListener) {
		super(context,actionListener);
		this.watchId = watchId;
	}

	@Override
	protected Type getFromType() {
		// Gson's anonymous TypeToken subclass supplies String as the type the response is read
		// into.
		return new TypeToken<String>(){}.getType();
	}

}
