/*
 * Keeps global request settings and session values in static fields. The service URLs are fixed
 * strings built from one server base, the client constants and the two keys are read-only, and the
 * remaining fields are session values exposed through plain getters and setters. The request key
 * is the only value with a reset path: setDesKey replaces it and clear restores the default.
 */
package shared.local.data;

import com.android.http.sdk.bean.Login;

/**
 * 存放在内存中的全局数据
 */
public class SharedStatic {

    /**
     * This value is read from the jxt.server system property once, when the class initializes, and
     * every URL below is concatenated from it at that moment. Setting the property after
     * SharedStatic has loaded therefore leaves all URLs unchanged.
     */
    private static final String server = System.getProperty("jxt.server", "http://203.0.113.10");// 服务器地址，可由设置改写
    public static final String cloudcourse_url = server + "/eduserver/service.do";
    public static final String common_url = server + "/basis/service.do";
    public static final String user_url = server + "/user/service.do";
    public static final String school_url = server + "/schoolserver/service.do";
    public static final String friend_url = server + "/friendserver/service.do";
    public static final String file_url = server + "/fileServer/service.do";
    public static final String ecard_url = server + "/ecardserver/service.do";

    public static final String money_url = server + "/payaccountserver/service.do";

    public static final String child_watch_url = server + "/childWatch/service.do";
    public static final String ali_pay_url = server + "/childWatch/zfbPrePay.do";
    public static final String wechat_pay_url = server + "/childWatch/wxPrePay.do";
    public static final String wechatpay_third_url = server + "/thirdPayServer/wxPrePay.do";
    public static final String watch_buy_url = server + "/childWatch/index.html";

    private static final int osType = 1;
    private static final String channel = "ewx";// 渠道名称
    /**
     * Both keys are read from system properties, with fallbacks, when the class loads and cannot
     * be changed afterwards through this class. des_key starts out holding the same value as
     * def_des_key.
     */
    private static final String def_des_key = System.getProperty("jxt.desKey", "YOUR_DES_KEY");// 请求加密key，请求接口key

    private static final String hash_key = System.getProperty("jxt.hashKey", "YOUR_HASH_KEY");

    private static final int fromSource = 1;

    private static final int clientType = 2;
    /**
     * schoolId starts at 10000 until setSchoolId replaces it, and childId starts at 0 until it is
     * set.
     */
    private static long schoolId = 10000;
    private static String des_key = def_des_key;

    // 孩子id
    private static long childId;

    private static String accountAmount;

    // 用户信息
    private static Login loginEty;

    private static String ecardNo;

    private static String schoolHasEcard;

    public static String getEcardNo() {
        return ecardNo;
    }

    public static void setEcardNo(String ecardNo) {
        SharedStatic.ecardNo = ecardNo;
    }

    public static String getSchoolHasEcard() {
        return schoolHasEcard;
    }

    public static void setSchoolHasEcard(String schoolHasEcard) {
        SharedStatic.schoolHasEcard = schoolHasEcard;
    }

    /**
     * 获取ostype
     */
    public static int getOstype() {
        return osType;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDefDesKey() {
        return def_des_key;
    }

    /**
     * 设置连接密钥
     */
    public static void setDesKey(String key) {
        // There is no null check here: passing null makes getDesKey return null until clear runs.
        des_key = key;
    }

    /**
     * 获取连接密钥
     */
    public static String getDesKey() {
        return des_key;
    }

    public static String getHashKey() {
        return hash_key;
    }

    /**
     * 获取端类型
     */
    public static int getClienttype() {
        return clientType;
    }

    /**
     * 获取来源
     */
    public static int getFromsource() {
        return fromSource;
    }

    public static long getSchoolid() {
        return schoolId;
    }

    public static void setSchoolId(long schoolId) {
        SharedStatic.schoolId = schoolId;
    }

    public static long getChildId() {
        return childId;
    }

    public static void setChildId(long childId) {
        SharedStatic.childId = childId;
    }

    /**
     * 清理
     */
    public static void clear() {
        // Only the request key is restored here; schoolId, childId, loginEty, ecardNo,
        // schoolHasEcard and accountAmount keep whatever was last set.
        des_key = def_des_key;
    }

    public static String getAccountAmount() {
        return accountAmount;
    }

    public static void setAccountAmount(String accountAmount) {
        SharedStatic.accountAmount = accountAmount;
    }

    public static Login getLoginEty() {
        return loginEty;
    }

    public static void setLoginEty(Login loginEty) {
        SharedStatic.loginEty = loginEty;
    }
}
