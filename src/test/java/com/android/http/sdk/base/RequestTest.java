/*
 * Checks how request actions build their parameters: the command name, the DES-encrypted data and
 * the hash over the timestamp. It also checks that empty required fields and private commands
 * before login are refused, and that result codes map to texts.
 */
package com.android.http.sdk.base;

import android.content.Context;

import com.android.http.sdk.face.schoolServer.QryNoticesAction;
import com.android.http.sdk.face.userServer.LoginAction;
import com.android.http.sdk.util.DESUtil;
import com.android.http.sdk.util.MD5;
import com.android.http.sdk.util.ResultCode;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.testing.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shared.local.data.SharedStatic;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The caches are cleared after the backend starts, so no login or key from an earlier test
        // leaks into this one.
        Backend.start(); // the keys come from the setting
        EwxCache.clear();
        SharedStatic.clear();
    }

    @Test
    public void publicCommandIsNamedAfterItsActionAndEncryptedWithTheDefaultKey() throws Exception {
        LoginAction action = new LoginAction(context, "13800000001", "123456", "", "", null);
        action.encodeValue();
        assertEquals("login", action.parameter_map.get("cmd"));
        JSONObject value = new JSONObject(action.parameter_map.get("value"));
        // The data decrypts with the default DES key, which shows a public command uses that key
        // without a login.
        JSONObject data = new JSONObject(DESUtil.decrypt(value.getString("data"), SharedStatic.getDefDesKey()));
        assertEquals("13800000001", data.getString("account"));
        // The password is sent as its lowercase MD5, not as plain text.
        assertEquals(MD5.md5("123456").toLowerCase(), data.getString("pwd"));
        assertFalse(data.has("deviceBrand")); // empty fields are left out
        // hashCode is the MD5 of the timestamp followed by the hash key.
        assertEquals(MD5.md5(value.getLong("timestamp") + SharedStatic.getHashKey()), value.getString("hashCode"));
    }

    @Test
    public void requiredFieldMustNotBeEmpty() throws Exception {
        LoginAction action = new LoginAction(context, "", "123456", "", "", null);
        try {
            // jsonParams alone triggers the required-field check, without encoding.
            action.jsonParams();
            fail("an empty account was sent");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void privateCommandIsRefusedBeforeLogin() throws Exception {
        QryNoticesAction action = new QryNoticesAction(context, 1, 10, null);
        try {
            action.encodeValue();
            fail("sent before login");
        } catch (IllegalArgumentException e) {
            assertEquals(AbstractHttpBase.PLEASE_LOGIN_FIRST, e.getMessage());
        }
    }

    @Test
    public void resultCodeHasATextForTheCode() {
        assertNotNull(ResultCode.getResultText(ResultCode.RC_1008));
        assertNotEquals(ResultCode.getResultText(ResultCode.RC_1008), ResultCode.getResultText(ResultCode.RC_1000));
        // A code with no text gives null, not an empty string.
        assertNull(ResultCode.getResultText(1));
    }
}
