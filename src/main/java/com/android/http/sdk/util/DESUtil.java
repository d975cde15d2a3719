/*
 * Symmetric text encryption with DES. encrypt turns UTF-8 text into cipher bytes and then Base64
 * text, and decrypt reverses those steps with the same key string. Both sides must use the same
 * key and the same platform charset, since the key bytes come from key.getBytes() with no charset
 * given.
 */
package com.android.http.sdk.util;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DESUtil {

    /**
     * Only the algorithm name is passed to Cipher.getInstance, so the mode and padding are the
     * provider's defaults for DES.
     */
    private final static String ALGORITHM = "DES";

    /**
     * 数据加密算法
     *
     * 数据加密首先使用DES对数据进行加密，然后再用Base64对数据进行按位转换。
     * @param text 传入String对象（必。）
     * @param key 需要使用的密钥（必。）
     * @return 返回加密并经过base64转换之后的数据
     */
    public static String encrypt(String text, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        // 创建一个密码器
        Cipher c = Cipher.getInstance(ALGORITHM);
        // 用密钥初始化Cipher对象
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
        // 获取数据并加密
        byte[] data = c.doFinal(text.getBytes("UTF-8"));
        // 加密后进行base64转换
        return new String(Base64.encode(data));
    }

    /**
     * 数据解密算法
     *
     * 数据解密算法先对数据进行按位Base64反转换，再用DES对数据进行解密。
     *
     * 解密过程如果发生异常则解密后的数据为空
     *
     * @param text 加密数据（必。）
     * @param key 密钥（必。）
     * @return 解密后的数据
     */
    public static String decrypt(String text, String key) {
        String s = null;
        // Any failure here is swallowed, such as a bad key, bad Base64 or a padding error after a
        // key mismatch.
        try {
            // 创建一个密码器
            Cipher c = Cipher.getInstance(ALGORITHM);
            // 用密钥初始者Cipher对象
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
            // 加密后的数据进行base64反转换
            byte[] data = c.doFinal(Base64.decode(text.getBytes()));
            // 对已解密的数据采取UTF-8编码
            s = new String(data, "UTF-8");
        } catch (Exception e) {
        }

        // Null signals failure, so callers must check for it before use.
        return s;
    }

}
