/*
 * File-server request that uploads one file and reports the reply to the listener as a String.
 * fileName is the single required JSON parameter.
 */
package com.android.http.sdk.face.fileServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.fileServer.base.FileAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传文件
 */
@PublicCMD
public class UploadFileAction extends FileAbstractHttpPost<String>{


	//文件名
	@JSONParam(necessity = true)
	private String fileName;
	/**
	 * The file must not be null, because its name is read right away. Only the last path part is
	 * kept, so /sdcard/a.jpg gives a fileName of a.jpg.
	 */
	public UploadFileAction(Context context, File file,ActionListener<String> listener) {
		super(context, listener);
		// Stored in the file field inherited from the base class, since this class does not
		// declare it.
		this.file=file;

		this.fileName=file.getName();
	}


	@Override
	protected Type getFromType() {
		return new TypeToken<String>(){}.getType();
	}
}
