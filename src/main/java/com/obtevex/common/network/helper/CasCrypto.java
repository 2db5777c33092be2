/*
 * Turns a phone number into Base64 ciphertext with the CAS codec and exposes the native getMessage
 * lookup that ClientJsonHelper uses for its server URLs and keys. encrypt joins three key parts
 * into the key value, decodes a fourth as the key flag, encodes the number as EUC-KR bytes, and
 * returns an empty string whenever the inputs are rejected or a step throws.
 */
package com.obtevex.common.network.helper;

import android.util.Base64;

import com.zenriro.cas.crypto.CasCryptoCodec;
import com.obtevex.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class CasCrypto {

    static {
        // The native library loads in the static initializer, before the first getMessage call,
        // including the calls in ClientJsonHelper's static field initializers; if it is missing,
        // class initialization fails.
        System.loadLibrary("nativeubell");
    }

    public static String encrypt(String param1, String param2, String param3, String key, String phoneNum) {
        String ciphertext = "";
        String paramString = param1 + param2 + param3;

        // The three parts must total exactly 48 characters, otherwise "" is returned. A null
        // phoneNum is not checked here; its NullPointerException is caught below and also yields
        // "".
        if(param1 != null && param2 != null && param3 != null && key != null && paramString.length() == 48) {
            try {
                byte[] keyFlag = CasCryptoCodec.lbsp_key_decode(key);
                byte[] keyValue = CasCryptoCodec.lbsp_key_decode(param1 + param2 + param3);

                CasCryptoCodec codec = new CasCryptoCodec(keyValue, keyFlag);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(phoneNum.getBytes("EUC-KR"));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                codec.encode(byteArrayInputStream, byteArrayOutputStream);
                ciphertext = new String();
                // Base64.DEFAULT wraps lines and ends with a newline, so callers must escape or
                // strip it.
                ciphertext = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } catch (InvalidKeyException e) {
                Logger.logException(e);
            } catch (UnsupportedEncodingException e) {
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return ciphertext;
    }

	public static native String getMessage(int Code);


}
