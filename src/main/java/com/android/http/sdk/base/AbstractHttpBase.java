/*
 * Serves as the base for HTTP command classes: a subclass supplies the server URL and declares
 * @JSONParam fields, and its class name becomes the command. sendDate drives each request by
 * calling encodeValue, which reflects the fields into JSON through jsonParams, DES-encrypts that
 * JSON into an envelope of shared client settings, and signs a timestamp with MD5. heanderParams
 * then adds the headers, and the request goes out as a GET query string, a form POST, or a
 * multipart POST when file is set. One HttpClient and the device user agent, IMEI and IMSI are
 * cached in static fields shared by every instance, while the header and parameter maps and the
 * pending request belong to each instance until dispose aborts and clears them.
 */
package com.android.http.sdk.base;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.util.AppUtil;
import com.android.http.sdk.util.DESUtil;
import com.android.http.sdk.util.MD5;
import com.android.http.sdk.util.Util;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.local.data.AppConfig;
import shared.local.data.SharedStatic;

/**
 * A subclass's simple name must contain the command name followed by Action and start with an
 * uppercase ASCII letter, because getCmd builds the command from it.
 */
public abstract class AbstractHttpBase {

    /**
     * Used both as the log tag and inside the text of the required-field exception message.
     */
    public static final String TAG = "httpsdk";

    public static final String PLEASE_LOGIN_FIRST = "请先登录";

    protected Context context;

    /**
     * When it is non-null, a POST is sent as multipart with this file in a part named file; GET
     * ignores it.
     */
    protected File file;

    /**
     * Numeric error codes; NetTimeOut is 0 while every other code is negative.
     */
    public static class NetError {
        public static final int NetNotConnectioned = -1;
        public static final int NetResetByPeer = -2;
        public static final int NetError = -3;
        public static final int JSONError = -4;
        public static final int NetTimeOut = 0;
    }

    /**
     * Filled by heanderParams on every send; since put replaces existing keys, sending twice does
     * not duplicate headers.
     */
    protected HashMap<String, String> header_map = new HashMap<String, String>();
    /**
     * Holds exactly the cmd and value entries set by encodeValue; dispose sets it to null, so
     * sending after dispose fails with a NullPointerException.
     */
    protected HashMap<String, String> parameter_map = new HashMap<String, String>();

    /**
     * The last requests built are kept so dispose can abort them.
     */
    protected HttpGet getMethod;
    protected HttpPost postMethod;

    /**
     * Shared by all instances in the process and created lazily once in getHttpClient.
     */
    private static HttpClient httpClient;

    private static final String charSet = "UTF-8";

    private static final String contentType = "application/json;charset=" + charSet;

    /**
     * Configured only once, in the first getHttpClient call, and then reused by the shared client.
     */
    private static HttpParams httpParams = new BasicHttpParams();

    /**
     * 30000 ms is used both as the connect timeout and as the socket read timeout.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 30000;

    private static final int DEFAULT_MAX_CONNECTIONS = 10;

    /**
     * The per-route cap of 15000 is far above the total of 10, so the total limit is the one that
     * actually applies.
     */
    private static final int DEFAULT_HOST_CONNECTIONS = 15000;

    /**
     * userAgent, imei and imsi are static and filled by the first constructor that finds them
     * null, then reused by every later instance.
     */
    private static String userAgent;

    private static String imei;

    private static String imsi;

    private Class<?> cls;

    public enum Method {
        POST, GET
    }

    /**
     * GET appends a question mark and the encoded parameters to this URL; POST uses it as-is.
     */
    protected abstract String getServerUrl();

    /**
     * imsi is read only when AppUtil reports a SIM; otherwise it stays null and the client-imsi
     * header carries null.
     */
    public AbstractHttpBase(Context context) {
        this.context = context;
        cls = getClass();
        if (userAgent == null)
            userAgent = AppUtil.getUserAgent(context);
        if (imei == null)
            imei = AppUtil.getImei(context);
        if (AppUtil.checkSimExists(context) && imsi == null)
            imsi = AppUtil.getImsi(context);
    }

    /**
     * Example: LoginAction becomes Login, and adding 32 to 'L' gives 'l', so the result is login.
     * replace removes every occurrence of Action, not only a suffix, and a name that reduces to an
     * empty string throws ArrayIndexOutOfBoundsException at chars[0].
     */
    protected String getCmd() {
        String temp = cls.getSimpleName().replace("Action", "");
        char[] chars = temp.toCharArray();
        chars[0] += 32;
        String cmd = String.valueOf(chars);
        return cmd;
    }

    /**
     * client-ip is looked up again on each call, while the IMEI and IMSI come from the static
     * cache.
     */
    protected void heanderParams() {
        header_map.put("Connection", "Keep-Alive");
        header_map.put("Cache-Control", "no-cache");
        header_map.put("Accept-Language", "zh-CN,en-US");
        header_map.put("client-imsi", imsi);
        header_map.put("client-imei", imei);
        header_map.put("client-ip", AppUtil.getIp());
    }

    /**
     * Only fields declared on the subclass itself are read, since getDeclaredFields skips
     * inherited ones. An empty string or any number equal to -1, such as an int of -1 or a double
     * of -1.0, counts as absent and is left out, while 0 is kept. Object arrays become a
     * JSONArray, but primitive arrays such as int[] are not Object[] and are dropped without
     * notice.
     */
    protected String jsonParams() throws JSONException {
        JSONObject obj = new JSONObject();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            JSONParam jsonParam = field.getAnnotation(JSONParam.class);
            if (jsonParam != null) {
                Object value = null;
                boolean hasError = false;
                try {
                    value = field.get(this);
                    if (value != null && value instanceof String) {
                        if (value.equals("")) {
                            value = null;
                        }
                    } else if (value != null && value instanceof Number) {
                        if (((Number) value).doubleValue() == -1) {
                            value = null;
                        }
                    }

                    if (value != null) {
                        if (value.getClass().isArray()) {
                            if (value instanceof Object[]) {
                                Object[] array = (Object[]) value;
                                JSONArray ja = new JSONArray();
                                for (Object object : array)
                                    ja.put(object);
                                obj.put(field.getName(), ja);
                            }
                        } else {
                            obj.put(field.getName(), value);
                        }
                    }

                } catch (Exception e) {
                    hasError = true;
                    LogUtil.e(TAG, "field :" + field.toString() + " get() occur error!" + e.toString());
                }
                // A null value throws if the field is always required, or if the current command
                // is listed in necessities.
                if (!hasError && value == null
                        && (jsonParam.necessity() || hasNecessity(jsonParam))) {
                    throw new IllegalArgumentException("Error in " + TAG + " with field :" + field.toString()
                            + "'s value can't be null!");
                }
            }
        }
        // Added last, so it overwrites any annotated field that is also named timeStamp.
        obj.put("timeStamp", System.currentTimeMillis());
        return obj.toString();
    }

    /**
     * Example: necessities of {"login"} make the field required only when getCmd returns login,
     * that is, for LoginAction.
     */
    private boolean hasNecessity(JSONParam jsonParam) {
        String[] array = jsonParam.necessities();
        if (array.length == 0)
            return false;
        for (String other : array) {
            if (other.equals(getCmd()))
                return true;
        }
        return false;
    }

    /**
     * Runs jsonParams first, so a missing required field throws before the login check does.
     */
    protected void encodeValue() throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException, JSONException {
        String cmd = getCmd();
        String jsonStr = jsonParams();
        long timestamp = System.currentTimeMillis();
        // 赋值cmd
        JSONObject js = new JSONObject();
        parameter_map.put("cmd", cmd);
        js.put("osType", SharedStatic.getOstype());
        js.put("version", AppConfig.getVersionName());
        js.put("versionCode", AppConfig.getVersionCode());
        js.put("channel", SharedStatic.getChannel());
        js.put("clientType", SharedStatic.getClienttype());
        js.put("schoolId", SharedStatic.getSchoolid());
        js.put("childId", SharedStatic.getChildId());
        js.put("fromSource", SharedStatic.getFromsource());
        // This timestamp is taken separately from the timeStamp inside the encrypted data and is
        // the one signed in hashCode.
        js.put("timestamp", timestamp);
        
        boolean isPublic = (cls.getAnnotation(PublicCMD.class) != null);
        // The login check comes after the envelope is built but before anything is encrypted or
        // sent.
        if(!isPublic && !EwxCache.isLogin()) throw new IllegalArgumentException(PLEASE_LOGIN_FIRST);

        js.put("userId", EwxCache.getUserId());
        
        // 公共命令用默认密钥加密
        String key = isPublic ? SharedStatic.getDefDesKey() : SharedStatic.getDesKey();
        js.put("data", DESUtil.encrypt(Util.NUllToString(jsonStr), key));
        // The server can recompute this from the plain timestamp field plus the shared hash key.
        js.put("hashCode",
                MD5.md5(String.valueOf(timestamp) + SharedStatic.getHashKey()));
        parameter_map.put("value", js.toString());
    }

    /**
     * Calls encodeValue before heanderParams, so login and required-field errors are thrown before
     * any header is built or any request is made. Parameters come out in HashMap iteration order,
     * which is unspecified.
     */
    protected HttpResponse sendDate(Method method) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException, JSONException,
            ClientProtocolException, IOException {
        encodeValue();
        heanderParams();
        HttpResponse response;
        if (method == Method.GET) {
            StringBuffer urlParm = new StringBuffer();
            Iterator<Map.Entry<String, String>> itr = parameter_map.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, String> param = itr.next();
                urlParm.append(param.getKey()).append("=")
                        .append(URLEncoder.encode(param.getValue().toString(), charSet));
                // The ampersand is added only between pairs, so the query string has no trailing
                // separator.
                if (itr.hasNext())
                    urlParm.append("&");
            }
            // URI.create throws IllegalArgumentException if the server URL plus query is not a
            // valid URI.
            getMethod = new HttpGet(URI.create(getServerUrl() + "?" + urlParm.toString()));
            Iterator<Map.Entry<String, String>> it = header_map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> param = it.next();
                getMethod.addHeader(new BasicHeader(param.getKey(), param.getValue()));
            }
            response = getHttpClient().execute(getMethod);
        } else {
            postMethod = new HttpPost(URI.create(getServerUrl()));
            if (file == null) {
                List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                Iterator<Map.Entry<String, String>> itr = parameter_map.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, String> param = itr.next();
                    paramList
                            .add(new BasicNameValuePair(param.getKey(), param.getValue().toString()));
                }
                postMethod.setEntity(new UrlEncodedFormEntity(paramList, charSet));
            } else {
                MultipartEntity entity = new MultipartEntity();
                Iterator<Map.Entry<String, String>> itr = parameter_map.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, String> param = itr.next();
                    entity.addPart(param.getKey(), new StringBody(param.getValue().toString()));
                }
                entity.addPart("file", new FileBody(file));
                postMethod.setEntity(entity);
            }

            Iterator<Map.Entry<String, String>> it = header_map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> param = it.next();
                postMethod.addHeader(new BasicHeader(param.getKey(), param.getValue()));
            }
            response = getHttpClient().execute(postMethod);
        }
        return response;
    }

    /**
     * The method-level lock is per instance, so the inner class-level lock is what stops two
     * instances from building two clients.
     */
    protected synchronized HttpClient getHttpClient() {
        synchronized (AbstractHttpBase.class) {
        if (httpClient == null) {
            // Waiting for a free pooled connection gives up after 1000 ms.
            ConnManagerParams.setTimeout(httpParams, 1000);
            HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
            ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                    new ConnPerRouteBean(DEFAULT_HOST_CONNECTIONS));
            ConnManagerParams.setMaxTotalConnections(httpParams, DEFAULT_MAX_CONNECTIONS);
            HttpProtocolParams.setUseExpectContinue(httpParams, true);
            // Uses the userAgent cached when the client is first built.
            HttpProtocolParams.setUserAgent(httpParams, userAgent);
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, charSet);
            HttpConnectionParams.setTcpNoDelay(httpParams, true);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // A thread-safe manager is needed because all instances share this one client.
            ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParams,
                    schemeRegistry);
            httpClient = new DefaultHttpClient(manager, httpParams);
        }
        return httpClient;
        }
    }

    /**
     * Reads the whole body into memory and always decodes it as UTF-8, whatever charset the
     * response declares.
     */
    protected String entityToString(HttpEntity entity) throws IOException {
        return new String(EntityUtils.toByteArray(entity), charSet);
    }

    protected byte[] entityToByte(HttpEntity entity) throws IOException {
        return EntityUtils.toByteArray(entity);
    }

    /**
     * Aborts any request still open, drops the parameters and context, and leaves header_map and
     * file set; the instance must not be used again afterwards.
     */
    protected void dispose() {
        if (getMethod != null) {
            getMethod.abort();
            getMethod = null;
        }
        if (postMethod != null) {
            postMethod.abort();
            postMethod = null;
        }
        if (parameter_map != null) {
            parameter_map.clear();
            parameter_map = null;
        }
        context = null;
    }
}
