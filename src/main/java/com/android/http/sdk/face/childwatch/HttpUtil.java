/*
 * Sends a plain URL-encoded form POST and returns the raw response for interfaces that take
 * unencrypted form fields.
 */
package com.android.http.sdk.face.childwatch;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import java.io.IOException;
import java.util.List;

/**
 * 直接提交表单的http工具类（不经过加密的接口，如微信预支付）
 */
public class HttpUtil {

    /**
     * Milliseconds, so 30 seconds, used both to open the connection and to wait for data.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Posts the pairs as a UTF-8 form to url and hands back the raw response.
     */
    public static HttpResponse httpPost(String url, List<NameValuePair> params) throws IOException {
        // A new client per call; no connection or cookie state is shared between calls.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        // Returns whatever status the server sent; timeouts and network errors come out as
        // IOException.
        return client.execute(post);
    }
}
