/*
 * Logs a user in against the school server. login also signs in to the NIM IM service, using the
 * returned user id and IM token. Both methods save the account and password once the server
 * accepts them. login saves the IM credentials and opens the local database only after the IM
 * login succeeds, whereas applogin saves them at once and skips the IM login. Each path ends in
 * loginOk or loginFail, and the progress dialog is shown and dismissed only when autoLogin is
 * false.
 */
package com.quameza.android.jxt.server;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Login;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.database.DatabaseManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginUtil {
	public interface LoginBack {
		/**
		 * 登录成功
		 */
		public void loginOk();

		/**
		 * 登录失败
		 */
		public void loginFail();
	}

	public static void login(final Context context, final boolean autoLogin, final String account,
			final String pwd, final LoginBack face) {
		// Every dismiss below is guarded by the same autoLogin test, so the dialog is never
		// dismissed when it was never shown.
		if (!autoLogin)
			showProgressDialog(context, R.string.logining);

		// The device manufacturer and model are sent along with the credentials.
		HttpUserServerSdk.login(context, account, pwd, Build.MANUFACTURER,
				Build.MODEL, new ActionListener<Login>() {
					@Override
					public void OK(Login body) {
						// Saved before the IM login, so the account and password stay stored even
						// if the IM step fails.
						saveAccount(account, pwd);
						// The IM account is the server user id rendered as a decimal string.
						final LoginInfo loginInfo = new LoginInfo(String
								.valueOf(body.getUserId()), body.getImToken());
						AbortableFuture<LoginInfo> loginRequest = NIMClient
								.getService(AuthService.class).login(loginInfo);
						loginRequest
								.setCallback(new RequestCallback<LoginInfo>() {

									@Override
									public void onSuccess(LoginInfo param) {
										if (!autoLogin)
										dismissProgressDialog();
										saveNimAccount(loginInfo.getAccount(),
												loginInfo.getToken());
										// The database is opened before loginOk, so the caller's
										// success handler can already use it.
										DatabaseManager.getInstance().open(
												context);
										face.loginOk();
									}

									@Override
									public void onFailed(int code) {
										if (!autoLogin)
										dismissProgressDialog();
										// Codes 302 and 404 get the localized failure message; any
										// other code is shown raw in the toast.
										if (code == 302 || code == 404) {
											Toast.makeText(context,
													R.string.login_failed,
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context,
													"login error: " + code,
													Toast.LENGTH_SHORT).show();
										}
										face.loginFail();
									}

									@Override
									public void onException(Throwable exception) {
										if (!autoLogin)
										dismissProgressDialog();
										face.loginFail();
									}
								});
					}

					@Override
					public void ERROR(int errorCode, String message) {
						if (!autoLogin)
						dismissProgressDialog();
						LogUtil.i("login", "error code :" + errorCode + "||"
								+ "message :" + message);
						Util.showToast(context, message);
						face.loginFail();
					}

					@Override
					public void HTTPERROR(int httpErrorCode) {
						if (!autoLogin)
						dismissProgressDialog();
						Util.showToast(context, "网络出错");
						face.loginFail();
					}
				});
	}
	
	/**
	 * Server-only login: on success it stores the IM id and token but never signs in to the IM
	 * service.
	 */
	public static void applogin(final Context context, final boolean autoLogin, final String account,
			final String pwd, final LoginBack face) {
		if (!autoLogin)
			showProgressDialog(context, R.string.logining);

		HttpUserServerSdk.login(context, account, pwd, Build.MANUFACTURER,
				Build.MODEL, new ActionListener<Login>() {
					@Override
					public void OK(Login body) {
						if (!autoLogin)
						dismissProgressDialog();
						saveAccount(account, pwd);
						saveNimAccount(String
								.valueOf(body.getUserId()), body.getImToken());
						face.loginOk();
					}

					@Override
					public void ERROR(int errorCode, String message) {
						if (!autoLogin)
						dismissProgressDialog();
						Util.showToast(context, message);
						face.loginFail();
					}

					@Override
					public void HTTPERROR(int httpErrorCode) {
						if (!autoLogin)
						dismissProgressDialog();
						Util.showToast(context, "网络出错");
						face.loginFail();
					}
				});
	}
	
	private static void showProgressDialog(Context context, int id) {
		// The dialog can be cancelled with back but not by touching outside. Its cancel listener
		// only dismisses the dialog and does not abort the pending request, so the callbacks still
		// run later.
		DialogMaker.showProgressDialog(context, null,
				context.getString(id), true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						DialogMaker.dismissProgressDialog();
					}
				}).setCanceledOnTouchOutside(false);
	}

	private static void dismissProgressDialog(){
		DialogMaker.dismissProgressDialog();
	}
	
	/**
	 * Package-private, so other classes in this server package can store credentials the same way.
	 */
	static void saveAccount(String account, String pwd) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserPwd(pwd);
	}

	static void saveNimAccount(String nimId, String nimtoken) {
		Preferences.saveNimAccount(nimId);
		Preferences.saveNimToken(nimtoken);
	}
}
