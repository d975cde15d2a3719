/*
 * Server result codes kept as public int constants, each tagged with a @Result text. getResultText
 * finds the text for a code by reflecting on the field named RC_ plus the number.
 */
package com.android.http.sdk.util;

import java.lang.reflect.Field;

public class ResultCode {

	@Result(text = "操作成功")
	public final static int RC_1000 = 1000;

	@Result(text = "必填参数存在空值")
	public final static int RC_1001 = 1001;

	@Result(text = "参数长度、格式不合法")
	public final static int RC_1002 = 1002;

	@Result(text = "非法请求（安全校验不合法）——或被T")
	public final static int RC_1003 = 1003;

	@Result(text = "非法请求（数据校验不合法）")
	public final static int RC_1004 = 1004;

	@Result(text = "时间戳过期")
	public final static int RC_1005 = 1005;

	@Result(text = "帐号被锁定")
	public final static int RC_1006 = 1006;

	@Result(text = "用户状态不正确")
	public final static int RC_1007 = 1007;

	@Result(text = "账号或密码错误")
	public final static int RC_1008 = 1008;

	@Result(text = "无新版本")
	public final static int RC_1009 = 1009;

	@Result(text = "忘记密码验证码错误")
	public final static int RC_2001 = 2001;

	@Result(text = "忘记密码验证码过期")
	public final static int RC_2002 = 2002;

	@Result(text = "忘记密码非法请求，未按流程请求接口")
	public final static int RC_2003 = 2003;

	@Result(text = "短信发送次数过多")
	public final static int RC_2004 = 2004;

	@Result(text = "用户帐号验证不通过")
	public final static int RC_2005 = 2005;
	
	@Result(text = "非法的文件类型")
	public final static int RC_3001 = 3001;

	@Result(text = "文件大小不正确")
	public final static int RC_3002 = 3002;
	
	
	@Result(text = "操作失败")
	public final static int RC_9999 = 9999;
	
	/***
	 * 获取结果值对应的说明
	 * 
	 * @param rc
	 *            结果值
	 * @return 返回结果值说明,没有则返回null
	 */
	public static String getResultText(int rc) {
		String s = null;
		Field f;
		try {
			// getField sees only public fields, so a new code must be public and named RC_
			// followed by its value. For example, 1008 finds RC_1008, while 1234 has no field and
			// yields null.
			f = ResultCode.class.getField("RC_" + rc);
		} catch (Exception e) {
			return s;
		}
		// A matching field that has no @Result also yields null.
		Result rst = f.getAnnotation(Result.class);
		s = rst == null ? null : rst.text();
		return s;
	}

	/**
	 * Prints the text for 1000 as a quick manual check.
	 */
	public static void main(String[] args) {
		System.out.println(getResultText(1000));
	}
}
