package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.fileServer.UploadFileAction;

import java.io.File;

/**
 * 功能：文件服务sdk
 * 
 */
public class HttpFileServerSdk extends AbstractHttpSdk {

	public static void uploadFile(Context context, File file, ActionListener<String> listener) {
		// exec runs one task at a time until its queue is full: uploads go one after another, in the order asked
		exec.execute(new UploadFileAction(context, file, listener));//上传文件
	}
}
